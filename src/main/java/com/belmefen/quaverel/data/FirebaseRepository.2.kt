package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.UserRole
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.AuthCredential
import dev.gitlive.firebase.auth.EmailAuthProvider
import dev.gitlive.firebase.auth.auth
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Account, profile and user-settings operations backed by Firebase.
 */
class FirebaseRepository(
    private val usersCollection: CollectionReference,
) {
    /**
     * Counters are reset before the account is created. An empty uid comes back when the result
     * carries no user.
     */
    suspend fun register(email: String, password: String): String {
        FirestoreUsageGuard.resetForSessionChange()
        val result = Firebase.auth.createUserWithEmailAndPassword(email, password)
        return result.user?.uid ?: ""
    }

    /**
     * Counters are reset only after sign-out has completed.
     */
    suspend fun signOut() {
        Firebase.auth.signOut()
        FirestoreUsageGuard.resetForSessionChange()
    }

    suspend fun sendPasswordResetEmail(email: String) {
        Firebase.auth.sendPasswordResetEmail(email)
    }

    // --- User accounts ---

    suspend fun updatePassword(newPassword: String) {
        // Does nothing when no user is signed in, and the same holds for the next two account
        // calls.
        Firebase.auth.currentUser?.updatePassword(newPassword)
    }

    suspend fun reauthenticate(email: String, password: String) {
        val credential: AuthCredential = EmailAuthProvider.credential(email, password)
        Firebase.auth.currentUser?.reauthenticate(credential)
    }

    suspend fun verifyBeforeUpdateEmail(newEmail: String) {
        Firebase.auth.currentUser?.verifyBeforeUpdateEmail(newEmail)
    }

    // Fails fast when no user id is available.
    private fun userDoc(uid: String): DocumentReference {
        require(uid.isNotBlank()) { "User document requested with blank uid" }
        return usersCollection.document(uid)
    }

    suspend fun getUser(uid: String): UserProfile? {
        // The read is counted before the fetch, so failed reads are counted too.
        FirestoreUsageGuard.recordRead("getUser")
        val snapshot = try {
            userDoc(uid).get()
        } catch (e: Exception) {
            // Logged and rethrown, so callers still see the failure. A missing document returns
            // null.
            println("FirebaseRepository: getUser($uid) failed: $e")
            throw e
        }
        return if (snapshot.exists) {
            // With NONE, pending server timestamps read as null. The uid always comes from the
            // document id, not the stored data.
            snapshot.data<UserProfile>(serverTimestampBehavior = ServerTimestampBehavior.NONE)
                .copy(uid = uid)
        } else null
    }

    /**
     * A blank uid throws when the flow is built, not when it is collected.
     */
    fun getUserFlow(uid: String): Flow<UserProfile?> =
        userDoc(uid).snapshots(includeMetadataChanges = false)
            .guardedReads("getUserFlow")
            .map { documentSnapshot ->
                if (documentSnapshot.exists) {
                    documentSnapshot.data<UserProfile>(serverTimestampBehavior = ServerTimestampBehavior.NONE)
                        .copy(uid = uid)
                } else null
            }
            .flowOn(Dispatchers.Default)

    suspend fun saveUser(profile: UserProfile) {
        FirestoreUsageGuard.recordWrite("saveUser")
        // With merge, document fields that are not in the profile are kept.
        userDoc(profile.uid).set(profile, merge = true)
    }

    suspend fun updateUserRole(uid: String, role: UserRole) {
        FirestoreUsageGuard.recordWrite("updateUserRole")
        // Stored as the enum name. Updates fail when the document does not exist.
        userDoc(uid).updateFields { "role" to role.name }
    }

    suspend fun updateFavoriteDiscussionIds(uid: String, ids: List<String>) {
        FirestoreUsageGuard.recordWrite("updateFavoriteDiscussionIds")
        userDoc(uid).updateFields { "favoriteDiscussionIds" to ids }
    }

    suspend fun updateNotifyOnFavoriteDiscussionUpdates(uid: String, enabled: Boolean) {
        FirestoreUsageGuard.recordWrite("updateNotifyOnFavoriteDiscussionUpdates")
        userDoc(uid).updateFields { "notifyOnFavoriteDiscussionUpdates" to enabled }
    }

    suspend fun updateNotifyOnGroupUpdates(uid: String, enabled: Boolean) {
        FirestoreUsageGuard.recordWrite("updateNotifyOnGroupUpdates")
        userDoc(uid).updateFields { "notifyOnGroupUpdates" to enabled }
    }

    suspend fun updateNotifyOnNewsletter(uid: String, enabled: Boolean) {
        FirestoreUsageGuard.recordWrite("updateNotifyOnNewsletter")
        userDoc(uid).updateFields { "notifyOnNewsletter" to enabled }
    }

    private companion object
}
