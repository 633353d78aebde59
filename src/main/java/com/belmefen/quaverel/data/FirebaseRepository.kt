package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.UserRole
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.auth
import dev.gitlive.firebase.firestore.firestore
import io.ktor.client.HttpClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FirebaseRepository {
    private val db         = Firebase.firestore
    private val httpClient = HttpClient()

    /**
     * Emits null whenever the user signs out.
     */
    val authUidFlow: Flow<String?> = Firebase.auth.authStateChanged.map { it?.uid }

    val currentUserId: String? get() = Firebase.auth.currentUser?.uid
    val isLoggedIn get() = Firebase.auth.currentUser != null

    // ── Collection references ─────────────────────────────────────────────────
    private val usersCollection          = db.collection("users")
    private val userLookupCollection     = db.collection("userLookup")
    private val newslettersDoc    = db.collection("docs").document("newsletters")
    private val propertiesCollection     = db.collection("properties")
    private val propertyResidentsCollection = db.collection("propertyResidents")
    private val propertiesMetaDoc = db.collection("meta").document("properties")
    private val appMetaDoc        = db.collection("meta").document("app")
    private val discussionsMetaDoc = db.collection("meta").document("discussions")
    private val strsMetaDoc       = db.collection("meta").document("strs")
    private val announcementsCollection  = db.collection("announcements")
    private val discussionsCollection    = db.collection("discussions")
    private val flagsCollection          = db.collection("flags")
    private val editsCollection          = db.collection("edits")
    private val adminActionsCollection   = db.collection("adminActions")
    private val groupsCollection         = db.collection("groups")
    private val archivedGroupsCollection = db.collection("archive").document("rejectedGroups").collection("groups")
    private val archivedDeletedDiscussionsCollection = db.collection("archive").document("deletedDiscussions").collection("discussions")
    private val archivedDeletedUsersCollection = db.collection("archive").document("deletedUsers").collection("users")
    private val archivedDeletedPollsCollection = db.collection("archive").document("deletedPolls").collection("polls")
    private val archivedFulfilledHelpPostsCollection = db.collection("archive").document("fulfilledHelpPosts").collection("posts")

    private val groupJoinRequestsCollection = db.collection("groupJoinRequests")
    private val helpPostsCollection         = db.collection("helpPosts")
    private val feedbackCollection          = db.collection("feedback")
    private val pollsCollection             = db.collection("polls")
    private val pollResultsCollection       = db.collection("pollResults")

    private fun userMessagesCollection(uid: String) =
        db.collection("messages").document(uid).collection("messages")
    private fun userEngagementsCollection(uid: String) =
        db.collection("engagements").document(uid).collection("engagements")

    /**
     * Returns true also when no user is signed in, because the refresh call is then skipped.
     */
    suspend fun refreshToken(): Boolean = try {
        // forceRefresh=true fetches a fresh token with the current custom claims.
        Firebase.auth.currentUser?.getIdToken(forceRefresh = true)
        true
    } catch (e: Exception) {
        println("FirebaseRepository: refreshToken failed: ${e.message}")
        false
    }

    /**
     * Force-refresh the ID token, waiting a little longer between each try,
     * until the `role` claim on the new token matches [expectedRole]. Returns
     * true once the claim matches, false after [maxAttempts] tries.
     */
    suspend fun refreshTokenUntilRoleMatches(
        expectedRole: UserRole,
        maxAttempts: Int = 5
    ): Boolean {
        repeat(maxAttempts) { attempt ->
            val roleClaim = try {
                // A failed fetch or a missing user counts as a mismatch for this try rather than
                // ending the loop.
                Firebase.auth.currentUser?.getIdTokenResult(forceRefresh = true)
                    ?.claims?.get("role") as? String
            } catch (_: Throwable) { null }
            // The claim is compared to the enum name in lowercase, so a role named ADMIN must
            // appear as "admin" on the token.
            if (roleClaim == expectedRole.name.lowercase()) return true
            // Waits 750 ms × (attempt + 1) between tries and none after the last, so the default
            // five tries sleep 750 + 1500 + 2250 + 3000 = 7500 ms at most.
            if (attempt < maxAttempts - 1) delay(750L * (attempt + 1))
        }
        return false
    }

    suspend fun collectWithRetry(
        name: String,
        block: suspend () -> Unit
    ) {
        // Retries without limit, every 3 s, and returns only once block completes normally.
        while (true) {
            try {
                block()
                return
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                println("FirebaseRepository: $name failed: ${e.message}")
                delay(3000)
            }
        }
    }

    // ── Auth ──────────────────────────────────────────────────────────────────
    suspend fun signIn(email: String, password: String): String {
        // Clear per-session state before the new session starts.
        FirestoreUsageGuard.resetForSessionChange()
        // Yields an empty string when the result carries no user, so callers must check for it.
        return Firebase.auth.signInWithEmailAndPassword(email, password).user?.uid ?: ""
    }

    private companion object {
        const val STORAGE_INTEGRITY_URL = "https://functions.example/checkStorageIntegrity"
    }
}
