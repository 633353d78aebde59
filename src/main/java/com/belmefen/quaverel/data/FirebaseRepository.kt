/*
 * Wraps Firebase Auth, Firestore and Storage in suspend functions and Flows covering profiles,
 * devices, properties, announcements, polls, discussions, flags, groups, help posts, messages,
 * edit logs and admin logs, plus one authenticated HTTP call that fetches a storage report. Most
 * one-shot Firestore reads and writes first report a label to FirestoreUsageGuard. Live queries
 * pass their snapshots through guardedReads, decode them into model types and run that work on
 * Dispatchers.Default. Array fields such as replies, group posts and edit entries are replaced
 * whole, either from a fresh read or from a list the caller supplies. Deleting users, groups and
 * help posts writes an archive copy before the live document is removed.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.loadFirebaseSettings
import com.belmefen.quaverel.model.AdminActionLog
import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.model.Announcement
import com.belmefen.quaverel.model.ArchivedHelpPost
import com.belmefen.quaverel.model.ArchivedPoll
import com.belmefen.quaverel.model.BlockingGroupRequest
import com.belmefen.quaverel.model.BlockingHelpPost
import com.belmefen.quaverel.model.BlockingJoinRequest
import com.belmefen.quaverel.model.BlockingOwnedGroup
import com.belmefen.quaverel.model.DeletedUserArchive
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.DuesPayment
import com.belmefen.quaverel.model.EditItemType
import com.belmefen.quaverel.model.EditLog
import com.belmefen.quaverel.model.EditLogEntry
import com.belmefen.quaverel.model.EngagementAction
import com.belmefen.quaverel.model.EngagementExport
import com.belmefen.quaverel.model.EngagementRecord
import com.belmefen.quaverel.model.Feedback
import com.belmefen.quaverel.model.FlagStatus
import com.belmefen.quaverel.model.FlaggedItem
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupJoinRequest
import com.belmefen.quaverel.model.GroupPost
import com.belmefen.quaverel.model.GroupStatus
import com.belmefen.quaverel.model.HelpCategory
import com.belmefen.quaverel.model.HelpItemStatus
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.model.HelpPostReply
import com.belmefen.quaverel.model.HelpPostType
import com.belmefen.quaverel.model.InformationalCounts
import com.belmefen.quaverel.model.Message
import com.belmefen.quaverel.model.NotificationMode
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.PollResult
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.PropertyResident
import com.belmefen.quaverel.model.RejectedGroupArchive
import com.belmefen.quaverel.model.Reply
import com.belmefen.quaverel.model.ShortTermRental
import com.belmefen.quaverel.model.StorageIntegrityReport
import com.belmefen.quaverel.model.UserDeletionImpact
import com.belmefen.quaverel.model.UserDevice
import com.belmefen.quaverel.model.UserLookupEntry
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.UserRole
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.AuthCredential
import dev.gitlive.firebase.auth.EmailAuthProvider
import dev.gitlive.firebase.auth.auth
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.FieldPath
import dev.gitlive.firebase.firestore.FieldValue
import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL
import dev.gitlive.firebase.firestore.Filter
import dev.gitlive.firebase.firestore.FilterBuilder
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.firestore
import dev.gitlive.firebase.storage.storage
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Holds no mutable fields of its own. The Firestore, Auth and Storage handles come from the
 * Firebase singletons, so separate instances read and write the same backend data and see the same
 * signed-in user.
 */
class FirebaseRepository {
    /**
     * Internal so that package-level helpers can build their own queries on the same Firestore
     * instance, such as the lookups and counters that getUserDeletionImpact constructs with
     * this@FirebaseRepository.
     */
    internal val db        = Firebase.firestore
    /**
     * Used only by checkStorageIntegrity, and kept for the whole lifetime of the repository.
     */
    private val httpClient = HttpClient()

    /**
     * Emits null whenever the user signs out. Follows the ID token, whose listeners run after
     * Firestore's own: a write made on an emission goes out as the user it names.
     */
    val authUidFlow: Flow<String?> = Firebase.auth.idTokenChanged.map { it?.uid }.distinctUntilChanged()

    /**
     * Read fresh from Firebase Auth on each access, so it reflects a sign-in or sign-out
     * immediately. Methods that copy it into a local, such as archiveAndDeleteGroup, keep the
     * value from that moment.
     */
    val currentUserId: String? get() = Firebase.auth.currentUser?.uid
    val isLoggedIn get() = Firebase.auth.currentUser != null

    // ── Collection references ─────────────────────────────────────────────────
    private val usersCollection          = db.collection("users")
    /**
     * Document ids here are lookup keys, not uids. Each document holds a single uid field that
     * maps its key to an owner; saveUserLookup writes that field and getAllUserLookups reads it.
     */
    internal val userLookupCollection    = db.collection("userLookup")
    /**
     * One document whose fields are decoded together as a string-to-string map by getNewsletters.
     */
    private val newslettersDoc    = db.collection("docs").document("newsletters")
    /**
     * Property documents are keyed by address: claimProperty, getProperty and updateProperty all
     * use the address as the document id.
     */
    internal val propertiesCollection    = db.collection("properties")
    /**
     * Also keyed by address, so updatePropertyResident replaces any earlier entry for the same
     * address.
     */
    internal val propertyResidentsCollection = db.collection("propertyResidents")
    /**
     * Holds lastUpdated. updateProperty rewrites it after each property save, and
     * getPropertiesLastUpdated reads it back in seconds.
     */
    private val propertiesMetaDoc = db.collection("meta").document("properties")
    /**
     * Read only for its minVersionBuild field, by getMinVersionBuild.
     */
    private val appMetaDoc        = db.collection("meta").document("app")
    /**
     * Holds pinnedDiscussionId. setPinnedDiscussion overwrites the whole document.
     */
    private val discussionsMetaDoc = db.collection("meta").document("discussions")
    /**
     * Stores the complete short-term rental list in one document, so each save replaces every
     * item.
     */
    private val strsMetaDoc       = db.collection("meta").document("strs")
    internal val announcementsCollection = db.collection("announcements")
    internal val discussionsCollection   = db.collection("discussions")
    private val flagsCollection          = db.collection("flags")
    private val editsCollection          = db.collection("edits")
    private val adminActionsCollection   = db.collection("adminActions")
    internal val groupsCollection        = db.collection("groups")
    /**
     * Archive paths nest a subcollection under a fixed document in archive, e.g.
     * archive/rejectedGroups/groups/{groupId}. Each archived entry reuses the id of the live
     * document it copies, so archiving the same id twice overwrites the earlier copy.
     */
    private val archivedGroupsCollection = db.collection("archive").document("rejectedGroups").collection("groups")
    private val archivedDeletedDiscussionsCollection = db.collection("archive").document("deletedDiscussions").collection("discussions")
    private val archivedDeletedUsersCollection = db.collection("archive").document("deletedUsers").collection("users")
    private val archivedDeletedPollsCollection = db.collection("archive").document("deletedPolls").collection("polls")
    private val archivedFulfilledHelpPostsCollection = db.collection("archive").document("fulfilledHelpPosts").collection("posts")

    internal val groupJoinRequestsCollection = db.collection("groupJoinRequests")
    internal val helpPostsCollection        = db.collection("helpPosts")
    private val feedbackCollection          = db.collection("feedback")
    internal val pollsCollection            = db.collection("polls")
    /**
     * Results live in their own top-level collection. getPollResults finds them by their pollId
     * field, while getMyPollResult reads the document id pollId_uid directly.
     */
    internal val pollResultsCollection      = db.collection("pollResults")

    /**
     * Each user's messages form a subcollection under messages/{uid}. saveMessage writes into the
     * recipient's subcollection; the mark and delete methods touch only the signed-in user's.
     */
    internal fun userMessagesCollection(uid: String) =
        db.collection("messages").document(uid).collection("messages")
    /**
     * Engagement records are stored per user under engagements/{uid}, one document per award, and
     * are read back per uid by the flow, the one-shot fetch and the export.
     */
    internal fun userEngagementsCollection(uid: String) =
        db.collection("engagements").document(uid).collection("engagements")

    /**
     * The fetched token itself is discarded. Callers only learn whether the refresh threw.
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
        // With the default of 5 tries, the waits between tries are 750, 1500, 2250 and 3000 ms,
        // 7500 ms in total; there is no wait after the last try. A maxAttempts of 0 or less makes
        // repeat run no iterations, so the method returns false at once.
        repeat(maxAttempts) { attempt ->
            val roleClaim = try {
                // Any failure leaves roleClaim null, whether nobody is signed in, the refresh
                // throws or the claim is not a string. A null claim counts as a mismatch rather
                // than ending the loop.
                Firebase.auth.currentUser?.getIdTokenResult(forceRefresh = true)
                    ?.claims?.get("role") as? String
            } catch (_: Throwable) { null }
            // The claim is compared with the enum name in lower case, so UserRole.ADMIN matches
            // only the claim value admin.
            if (roleClaim == expectedRole.name.lowercase()) return true
            if (attempt < maxAttempts - 1) delay(750L * (attempt + 1))
        }
        return false
    }

    /**
     * Suited to wrapping a flow collection: when a flow such as getDiscussionsFlow throws on an
     * undecodable document, the whole block is started again after the pause.
     */
    suspend fun collectWithRetry(
        name: String,
        block: suspend () -> Unit
    ) {
        // There is no attempt limit. A block that keeps failing is retried every 3 seconds until
        // the calling coroutine is cancelled.
        while (true) {
            try {
                block()
                return
            } catch (e: CancellationException) {
                // CancellationException is itself an Exception, so without this clause the catch
                // below would swallow it and keep retrying after the caller was cancelled.
                throw e
            } catch (e: Exception) {
                // Only Exceptions are retried. Other Throwables, such as Errors, are not caught
                // and end the loop.
                println("FirebaseRepository: $name failed: ${e.message}")
                delay(3000)
            }
        }
    }

    // ── Auth ──────────────────────────────────────────────────────────────────
    suspend fun signIn(email: String, password: String): String {
        // Clear per-session state before the new session starts.
        FirestoreUsageGuard.resetForSessionChange()
        // Suspends after sign-in until authUidFlow reports the new uid, so the caller's first
        // Firestore write after this returns goes out as that user. When Auth returns no user, the
        // uid is empty and the predicate accepts the first emission of any value.
        return (Firebase.auth.signInWithEmailAndPassword(email, password).user?.uid ?: "")
            .also { uid -> authUidFlow.first { it == uid || uid.isEmpty() } }
    }

    // Account, profile and user-settings operations backed by Firebase.
    suspend fun register(email: String, password: String): String {
        FirestoreUsageGuard.resetForSessionChange()
        // Creating an account also signs the new user in. That is why register follows the same
        // wait on authUidFlow as signIn.
        val result = Firebase.auth.createUserWithEmailAndPassword(email, password)
        return (result.user?.uid ?: "").also { uid -> authUidFlow.first { it == uid || uid.isEmpty() } }
    }

    suspend fun signOut() {
        Firebase.auth.signOut()
        // The guard is reset after signing out here, while signIn and register reset it before
        // authenticating.
        FirestoreUsageGuard.resetForSessionChange()
    }

    suspend fun sendPasswordResetEmail(email: String) {
        Firebase.auth.sendPasswordResetEmail(email)
    }

    // --- User accounts ---

    suspend fun updatePassword(newPassword: String) {
        // With no signed-in user, the safe call skips the update and the method returns normally
        // without error.
        Firebase.auth.currentUser?.updatePassword(newPassword)
    }

    suspend fun reauthenticate(email: String, password: String) {
        // Builds an email/password credential and signs the current user in again with it.
        // Firebase requires this before sensitive changes such as updatePassword when the last
        // sign-in is not recent.
        val credential: AuthCredential = EmailAuthProvider.credential(email, password)
        Firebase.auth.currentUser?.reauthenticate(credential)
    }

    suspend fun verifyBeforeUpdateEmail(newEmail: String) {
        // Firebase sends a verification link to newEmail. The account's email changes only after
        // that link is followed.
        Firebase.auth.currentUser?.verifyBeforeUpdateEmail(newEmail)
    }

    // Fails fast when no user id is available.
    private fun userDoc(uid: String): DocumentReference {
        // An IllegalArgumentException is thrown before any Firestore call, so empty and
        // whitespace-only ids fail the same way.
        require(uid.isNotBlank()) { "User document requested with blank uid" }
        return usersCollection.document(uid)
    }

    suspend fun getUser(uid: String): UserProfile? {
        // The read is reported before userDoc runs. A blank uid is therefore still reported, and
        // the require inside the try below then throws, is logged and is rethrown.
        FirestoreUsageGuard.recordRead("getUser")
        val snapshot = try {
            userDoc(uid).get()
        } catch (e: Exception) {
            println("FirebaseRepository: getUser($uid) failed: $e")
            throw e
        }
        // A missing document returns null instead of throwing. For an existing one, copy(uid =
        // uid) makes the returned uid the document key, whatever uid field the stored data holds.
        return if (snapshot.exists) {
            // ServerTimestampBehavior.NONE turns server timestamps still pending on this device
            // into null rather than an estimate.
            snapshot.data<UserProfile>(serverTimestampBehavior = ServerTimestampBehavior.NONE)
                .copy(uid = uid)
        } else null
    }

    /**
     * userDoc runs when this function is called, not when the flow is collected, so a blank uid
     * throws at the call site. includeMetadataChanges = false skips emissions that change only
     * pending-write or cache state.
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
        // merge = true writes every field the serialized profile carries and keeps stored fields
        // the profile does not include.
        userDoc(profile.uid).set(profile, merge = true)
    }

    suspend fun updateUserRole(uid: String, role: UserRole) {
        FirestoreUsageGuard.recordWrite("updateUserRole")
        // Stores the enum name, e.g. UserRole.ADMIN is written as ADMIN. Because this is an
        // update, it fails if the user document does not exist.
        userDoc(uid).updateFields { "role" to role.name }
    }

    suspend fun getFavoriteDiscussionIds(uid: String): List<String> {
        FirestoreUsageGuard.recordRead("getFavoriteDiscussionIds")
        // A missing or null favoriteDiscussionIds field yields an empty list.
        return userDoc(uid).get().get<List<String>?>("favoriteDiscussionIds").orEmpty()
    }

    suspend fun updateFavoriteDiscussionIds(uid: String, ids: List<String>) {
        FirestoreUsageGuard.recordWrite("updateFavoriteDiscussionIds")
        // Replaces the whole array with ids. The caller must pass the complete list, because any
        // entry not in it is dropped.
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

    // ---- Notifications ----

    suspend fun updateNotifyOnLikes(uid: String, enabled: Boolean) {
        FirestoreUsageGuard.recordWrite("updateNotifyOnLikes")
        // The field write is built by fillNotifyOnLikes near the end of the class.
        // notificationMode and movedInDate below use the same helper pattern.
        userDoc(uid).updateFields { fillNotifyOnLikes(enabled) }
    }

    suspend fun updateNotificationMode(uid: String, mode: NotificationMode) {
        FirestoreUsageGuard.recordWrite("updateNotificationMode")
        // The mode reaches Firestore's encoder as an enum value, not through .name as in
        // updateUserRole.
        userDoc(uid).updateFields { fillNotificationMode(mode) }
    }

    suspend fun updateMovedInDate(uid: String, millis: Long) {
        FirestoreUsageGuard.recordWrite("updateMovedInDate")
        // millis is stored as a plain number, not a Firestore Timestamp.
        userDoc(uid).updateFields { fillMovedInDate(millis) }
    }

    /** Removes a device from the user's document. */
    suspend fun removeDevice(uid: String, installId: String, deviceToken: String?) {
        // The stored legacy token is only looked up when a device token is given.
        val oldToken = if (deviceToken != null) getUser(uid)?.fcmToken else null
        // When a device token was given, getUser above has already added its own read report and
        // document read before this write.
        FirestoreUsageGuard.recordWrite("removeDevice")
        // Deletes the installId entry from the devices map. It also deletes the top-level fcmToken
        // when that stored token equals deviceToken; see fillRemovedDevice.
        userDoc(uid).updateFields { fillRemovedDevice(installId, oldToken, deviceToken) }
    }

    // ── Deletion impact check ─────────────────────────────────────────────────

    /**
     * Fetches everything that would be affected if [uid] is deleted and returns a
     * [UserDeletionImpact].
     *
     * All fourteen queries are fired in parallel; the group-name lookups for the
     * join requests run as a second concurrent batch.
     */
    suspend fun getUserDeletionImpact(uid: String): UserDeletionImpact = coroutineScope {

        // ── First-level queries: all in flight simultaneously ─────────────────
        val joinRequestsD      = async { joinRequestsForUser(uid) }
        // Every async starts at once inside this coroutineScope. If any one throws, the scope
        // cancels the rest and the exception leaves getUserDeletionImpact, so no partial result is
        // ever returned.
        val createdGroupsD     = async { fetchCreatedGroups(uid) }
        val memberOfGroupsD    = async { memberOfGroups(uid) }
        // These four helpers receive the repository itself so they can query its internal
        // collections.
        val managerOfGroupsD   = async { ManagerOfGroupsLookup(this@FirebaseRepository, uid).lookup() }
        val createdHelpPostsD  = async { createdHelpPosts(uid) }
        val flagsD             = async { countFlagsForUser(uid) }
        val messagesD          = async { countUserMessages(uid) }
        val engagementsD       = async { engagementCount(uid) }
        val propertiesD        = async { countPropertiesClaimedBy(uid) }
        val lookupD            = async { UserLookupCount(this@FirebaseRepository, uid).count() }
        val discussionsD       = async { discussionCount(uid) }
        val announcementsD     = async { countAnnouncementsCreatedBy(uid) }
        val pollsD             = async { PollsCounter(this@FirebaseRepository, uid).count() }
        val pollResultsD       = async { PollResultsCounter(this@FirebaseRepository, uid).count() }

        // Created groups and join requests are awaited first because the name lookups and blocking
        // lists below need them; the other queries keep running meanwhile. Every join request
        // becomes blocking, and a group whose name was not resolved is shown by its id.
        val createdGroups = createdGroupsD.await()
        val joinRequests  = joinRequestsD.await()

        // Resolve the group names of the join requests concurrently and wait
        // for all of them together; groups without a name are left out.
        val joinRequestGroupNames = joinRequests
            .map { it.groupId }
            .distinct()
            .map { groupId -> async { groupNameOrNull(groupId) } }
            .awaitAll()
            .filter { (_, name) -> name != null }
            .associate { (groupId, name) -> groupId to name!! }

        // Both lists are reduced to ids so that a group in both counts once. Manager of a and b
        // plus member of b and c gives the distinct ids a, b and c, a count of 3.
        val managerOfGroupIds = managerOfGroupsD.await().map { it.id }
        val memberOfGroupIds  = memberOfGroupsD.await().map { it.id }
        // Compute the informational non-owned group count
        val nonOwnedGroupCount = (managerOfGroupIds + memberOfGroupIds).distinct().size

        // ── Assemble the blocking items ───────────────────────────────────────

        val pendingJoinRequests = joinRequests.map { req ->
            BlockingJoinRequest(
                groupId     = req.groupId,
                groupName   = joinRequestGroupNames[req.groupId] ?: req.groupId,
                requestedAt = req.requestedAt
            )
        }

        // Only created groups that are still PENDING block here. ACTIVE ones are listed separately
        // below, and REJECTED ones are only counted.
        val pendingGroupRequests = createdGroups
            .filter  { it.status == GroupStatus.PENDING }
            .map     { BlockingGroupRequest(groupId = it.id, groupName = it.name, createdAt = it.createdAt) }

        val createdHelpPosts = createdHelpPostsD.await()
        // Help posts that are ACTIVE or IN_PROGRESS block deletion, while FULFILLED ones are only
        // counted. Any other status appears in neither.
        val activeHelpPosts = createdHelpPosts
            .filter  { it.status == HelpItemStatus.ACTIVE || it.status == HelpItemStatus.IN_PROGRESS }
            .map     {
                BlockingHelpPost(
                    postId    = it.id,
                    title     = it.title,
                    type      = it.type,
                    createdAt = it.createdAt
                )
            }
        // Owned groups block only while they are ACTIVE.
        val activeOwnedGroups = createdGroups
            .filter  { it.status == GroupStatus.ACTIVE }
            .map     { BlockingOwnedGroup(groupId = it.id, groupName = it.name) }

        // ── Informational counts ──────────────────────────────────────────────
        val flags           = flagsD.await()
        // These awaits only collect results from queries that have been running since the start of
        // the scope.
        val messages        = messagesD.await()
        val engagements     = engagementsD.await()
        val properties      = propertiesD.await()
        val lookup          = lookupD.await()
        val discussions     = discussionsD.await()
        val announcements   = announcementsD.await()
        val polls           = pollsD.await()
        val pollResults     = pollResultsD.await()
        // Rejected groups and fulfilled help posts are counted from lists already fetched, so they
        // cost no extra query.
        val rejectedGroups    = createdGroups.count { it.status == GroupStatus.REJECTED }
        val fulfilledHelpPosts = createdHelpPosts.count { it.status == HelpItemStatus.FULFILLED   }

        // InformationalCounts receives its values by position, so this argument order must match
        // its constructor.
        UserDeletionImpact(
            blockingJoinRequests = pendingJoinRequests,
            blockingGroupRequest = pendingGroupRequests,
            blockingHelpPosts    = activeHelpPosts,
            blockingOwnedGroups  = activeOwnedGroups,
            informational        = InformationalCounts(
                flags,
                messages,
                engagements,
                properties,
                nonOwnedGroupCount,
                lookup,
                discussions,
                announcements,
                polls,
                pollResults,
                rejectedGroups,
                fulfilledHelpPosts
            )
        )
    }

    // Archives the profile first, then removes the user document.
    @OptIn(ExperimentalTime::class)
    suspend fun deleteUser(profile: UserProfile) {
        try {
            FirestoreUsageGuard.recordWrite("deleteUser.archive")
            // When nobody is signed in, the archive entry gets an empty deletedBy.
            val deletedByUid = currentUserId ?: ""
            val archiveEntry = DeletedUserArchive(
                uid = profile.uid,
                firstName = profile.firstName,
                lastName = profile.lastName,
                claimedProperties = profile.claimedProperties,
                dateDeleted = Clock.System.now().toEpochMilliseconds(),
                deletedBy = deletedByUid
            )
            // Keyed by the deleted uid, so deleting the same user again overwrites the earlier
            // archive entry.
            archivedDeletedUsersCollection.document(profile.uid).set(archiveEntry)
        } catch (e: Exception) {
            println("deleteUser(${profile.uid}): ARCHIVE WRITE FAILED: $e")
            // Rethrowing stops the method before the delete, so this method never removes a user
            // document without first writing its archive.
            throw e
        }
        try {
            FirestoreUsageGuard.recordWrite("deleteUser.delete")
            // Only the users document is removed here. Lookups, messages, engagements and other
            // records tied to the uid are not touched by this method.
            usersCollection.document(profile.uid).delete()
        } catch (e: Exception) {
            println("deleteUser(${profile.uid}): DELETE FAILED: $e")
            throw e
        }
    }

    @OptIn(ExperimentalTime::class)
    suspend fun recordDevice(
        profile: UserProfile,
        installId: String,
        deviceName: String,
        fcmToken: String?
    ) {
        FirestoreUsageGuard.recordWrite("recordDevice")
        // Instant.toString gives an ISO-8601 string, so lastSeenTimestamp values are stored as
        // text, not as Firestore Timestamps or millis.
        val now = Clock.System.now().toString()
        // fillRecordedDevice decides which top-level legacy fields to delete by comparing against
        // the profile passed in, not against a fresh read.
        userDoc(profile.uid).updateFields { fillRecordedDevice(now, installId, deviceName, fcmToken, profile) }
    }

    @OptIn(ExperimentalUuidApi::class, ExperimentalTime::class)
    suspend fun awardPoints(uid: String, action: EngagementAction) {
        FirestoreUsageGuard.recordWrite("awardPoints")
        // The random id is both the document id and the record's id field, so a record can be
        // found from either one.
        val id = Uuid.random().toString()
        userEngagementsCollection(uid).document(id).set(
            EngagementRecord(
                id = id,
                action = action,
                awardedAt = Clock.System.now().toEpochMilliseconds()
            )
        )
    }

    /**
     * Records are sorted newest first by awardedAt. There is no runCatching here, so any document
     * that fails to decode makes the flow throw.
     */
    @OptIn(ExperimentalTime::class)
    fun getEngagementsFlow(uid: String): Flow<List<EngagementRecord>> =
        userEngagementsCollection(uid).snapshots().guardedReads("getEngagementsFlow")
            .map { snapshot -> snapshot.documents.map { it.data<EngagementRecord>() }.sortedByDescending { it.awardedAt } }
            .flowOn(Dispatchers.Default)

    // ── User-centric queries ──────────────────────────────────────────────────

    /** Returns all engagement records for [uid]; missing or undecodable documents are skipped. */
    suspend fun getEngagements(uid: String): List<EngagementRecord> {
        FirestoreUsageGuard.recordRead("getEngagements")
        val snap = userEngagementsCollection(uid).get()
        // Records come back in query order, without the sort that getEngagementsFlow applies.
        return snap.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching { doc.data<EngagementRecord>(ServerTimestampBehavior.NONE) }.getOrNull()
        }
    }

    // ── User lookup ───────────────────────────────────────────────────────────

    /** Returns true if a userLookup document exists for [key]. */
    suspend fun userLookupExists(key: String): Boolean {
        FirestoreUsageGuard.recordRead("userLookupExists")
        // Only existence is checked; the stored uid is not read.
        return userLookupCollection.document(key).get().exists
    }

    /** Writes a userLookup document mapping [key] → [uid]. */
    suspend fun saveUserLookup(key: String, uid: String) {
        FirestoreUsageGuard.recordWrite("saveUserLookup")
        // set without merge replaces any existing mapping for key, so the last writer owns that
        // key.
        userLookupCollection.document(key).set(mapOf("uid" to uid))
    }

    // ── App content (newsletters) ─────────────────────────────────────────────

    suspend fun getNewsletters(): Map<String, String> {
        FirestoreUsageGuard.recordRead("getNewsletters")
        val snap = newslettersDoc.get()
        // The map is built only if every field in the document decodes as a string.
        return snap.data<Map<String, String>>(ServerTimestampBehavior.NONE)
    }

    /**
     * The whole users collection is read in a single query, and decoding runs on
     * Dispatchers.Default.
     */
    suspend fun getAllUsers(): List<UserProfile> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllUsers")
        val snapshot = usersCollection.get()
        snapshot.documents.mapNotNull { document ->
            if (!document.exists) {
                null
            } else {
                // This sets id from the document key and leaves uid as stored, whereas getUser
                // overrides uid. There is no runCatching here, so one undecodable profile makes
                // the whole call throw.
                val profile = document.data<UserProfile>(ServerTimestampBehavior.NONE)
                // The document id is the profile id
                profile.copy(id = document.id)
            }
        }
    }

    suspend fun getAdmins(): List<UserProfile> {
        // Built on getAllUsers, so it reads the entire users collection and filters by role on the
        // client.
        return getAllUsers().filter { it.role == UserRole.ADMIN || it.role == UserRole.SUPERADMIN }
    }

    fun getAllUsersFlow(): Flow<List<Pair<UserProfile, Map<String, UserDevice>>>> {
        return usersCollection.snapshots().guardedReads(
            "getAllUsersFlow"
        )
            .map { snapshot ->
                snapshot.documents.mapNotNull { document ->
                    if (!document.exists) return@mapNotNull null
                    val profile = document.data<UserProfile>(ServerTimestampBehavior.NONE)
                    // Same id normalization as getAllUsers. A document that fails to decode fails
                    // the whole emission.
                    val normalized = profile.copy(id = document.id)
                    normalized to normalized.devices
                }
            }
            .flowOn(Dispatchers.Default)
    }

    suspend fun getPropertiesLastUpdated(): Long? {
        FirestoreUsageGuard.recordRead("getPropertiesLastUpdated")
        val document = propertiesMetaDoc.get()
        // A missing meta document returns null before the field is read.
        if (!document.exists) return null
        // ESTIMATE substitutes a local estimate for a server timestamp that is still pending on
        // this device.
        val timestamp = document.get<Timestamp>(
            "lastUpdated",
            ServerTimestampBehavior.ESTIMATE
        )
        // Only whole seconds are returned and the nanoseconds are dropped, e.g. a timestamp of 12
        // s and 900000000 ns gives 12.
        return timestamp.seconds
    }

    suspend fun updatePropertyResident(resident: PropertyResident) {
        FirestoreUsageGuard.recordWrite("updatePropertyResident")

        // The address is used as the document id exactly as given.
        val docRef = propertyResidentsCollection.document(resident.address)

        val residentData = mapOf(
            "lastName" to resident.lastName,
            "residents" to resident.residents,
            "updatedAt" to FieldValue.serverTimestamp
        )

        // set without merge replaces the document, so residents must be the complete list and any
        // field not in this map is removed. updatedAt is filled in by the server.
        docRef.set(residentData)
    }

    suspend fun getUserProperties(): List<Property> = withContext(Dispatchers.Default) {
        // When signed out, this returns an empty list before any read is reported.
        val uid = currentUserId ?: return@withContext emptyList()
        FirestoreUsageGuard.recordRead("getUserProperties")
        // An array-contains query on claimedBy, matching every property where uid is one of
        // possibly several claimants.
        val snapshot = propertiesCollection
            .where { "claimedBy" contains uid }
            .get()
        // Documents that are missing or fail to decode are skipped
        snapshot.documents.mapNotNull { doc ->
            if (doc.exists) {
                runCatching { doc.data<Property>(ServerTimestampBehavior.NONE) }.getOrNull()
            } else null
        }
    }

    suspend fun claimProperty(address: String, uid: String) {
        FirestoreUsageGuard.recordWrite("claimProperty")
        // arrayUnion makes a repeated claim harmless, since the uid is stored only once. The
        // property document must already exist for updateFields to succeed.
        propertiesCollection.document(address).updateFields { fillClaimedProperty(uid) }
    }

    suspend fun unclaimProperty(address: String, uid: String) {
        FirestoreUsageGuard.recordWrite("unclaimProperty")
        // arrayRemove deletes every occurrence of uid. If the uid is absent, the call still
        // succeeds and still stamps updatedAt.
        propertiesCollection.document(address).updateFields { fillUnclaimedProperty(uid) }
    }

    suspend fun getProperty(address: String): Property? {
        FirestoreUsageGuard.recordRead("getProperty")
        val doc = propertiesCollection.document(address).get()
        // A document that fails to decode throws here, unlike getUserProperties, which skips it.
        return if (doc.exists) doc.data<Property>(ServerTimestampBehavior.NONE) else null
    }

    suspend fun addDuesPayment(address: String, payment: DuesPayment) {
        // A missing property makes this return without writing anything.
        val property = getProperty(address) ?: return
        // The stored document becomes exactly the property read just above plus the new payment at
        // the end of duesPayments, because updateProperty replaces it whole.
        val updated = property.copy(duesPayments = property.duesPayments + payment)
        updateProperty(updated)
    }

    /** Overwrites the property document, applies the field update, then stamps the properties meta doc. */
    suspend fun updateProperty(property: Property) {
        FirestoreUsageGuard.recordWrite("updateProperty")
        // merge = false replaces the stored document with the property's serialized fields and
        // drops every other field. That includes updatedAt until the next step writes it again.
        propertiesCollection.document(property.address).set(property, merge = false)
        FirestoreUsageGuard.recordWrite("updateProperty")
        // This runs after the set because an update needs an existing document. It adds a
        // server-side updatedAt on top of the fields just written.
        propertiesCollection.document(property.address).updateFields {
            fillUpdatedProperty()
        }
        FirestoreUsageGuard.recordWrite("updateProperty")
        // Timestamp.now() is the client clock, not a server timestamp, and merge = false leaves
        // lastUpdated as the document's only field.
        propertiesMetaDoc.set(mapOf("lastUpdated" to Timestamp.now()), merge = false)
    }

    // ---------------------------------------------------------------------------
    // STRS list
    // ---------------------------------------------------------------------------

    suspend fun getShortTermRentals(): List<ShortTermRental> {
        FirestoreUsageGuard.recordRead("getShortTermRentals")
        val doc = strsMetaDoc.get()
        return if (doc.exists) {
            // A document that fails to decode yields an empty list.
            runCatching {
                // The whole document decodes into StrsMetaDocData, and only its items are
                // returned.
                doc.data<StrsMetaDocData>().items
            }.getOrDefault(emptyList())
        } else emptyList()
    }

    suspend fun saveShortTermRentals(items: List<ShortTermRental>) {
        FirestoreUsageGuard.recordWrite("saveShortTermRentals")
        // merge = false replaces the stored list with items, so passing an empty list stores an
        // empty one.
        strsMetaDoc.set(StrsMetaDocData(items), merge = false)
    }

    // ── Announcements ─────────────────────────────────────────────────────────

    /** Returns announcements where startDate <= now <= expirationDate. */
    suspend fun getActiveAnnouncements(): List<Announcement> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getActiveAnnouncements")
        // now is taken once per call, in epoch millis. The announcement dates must use the same
        // unit for the comparison to hold.
        val now = Clock.System.now().toEpochMilliseconds()
        // Every announcement is read and filtered on the client with inclusive bounds. For
        // example, startDate 100 and expirationDate 200 are kept for now from 100 through 200 and
        // dropped at 201.
        announcementsCollection.get().documents
            .mapNotNull { doc -> doc.takeIf { it.exists }?.let { runCatching { it.data<Announcement>() }.getOrNull() } }
            .filter { it.startDate <= now && it.expirationDate >= now }
            .sortedByDescending { it.startDate }
    }

    /** Real-time flow of announcements active right now. Emits a fresh list on every Firestore change. */
    fun getActiveAnnouncementsFlow(): Flow<List<Announcement>> =
        announcementsCollection.snapshots()
            .guardedReads("getActiveAnnouncementsFlow")
            .map { snapshot ->
                val now = Clock.System.now().toEpochMilliseconds()
                // now is recomputed only when a snapshot arrives. An announcement that expires
                // while the collection does not change stays in the last emitted list until the
                // next snapshot.
                snapshot.documents
                    .mapNotNull { doc -> doc.takeIf { it.exists }?.let { runCatching { it.data<Announcement>() }.getOrNull() } }
                    .filter { it.startDate <= now && it.expirationDate >= now }
                    .sortedByDescending { it.startDate }
            }
            .flowOn(Dispatchers.Default)

    /** Returns all announcements regardless of date. */
    suspend fun getAllAnnouncements(): List<Announcement> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllAnnouncements")
        // There is no runCatching here, so one undecodable announcement makes the whole call
        // throw.
        announcementsCollection.get().documents
            .mapNotNull { doc -> doc.takeIf { it.exists }?.data<Announcement>() }
            .sortedByDescending { it.startDate }
    }

    @OptIn(kotlin.uuid.ExperimentalUuidApi::class)
    suspend fun saveAnnouncement(announcement: Announcement): String {
        FirestoreUsageGuard.recordWrite("saveAnnouncement")
        val id = Uuid.random().toString()
        // Any id already on the announcement is ignored and replaced by the new random id, which
        // is also returned.
        val new = announcement.copy(id = id)
        announcementsCollection.document(id).set(new)
        return id
    }

    suspend fun updateAnnouncement(announcement: Announcement) {
        FirestoreUsageGuard.recordWrite("updateAnnouncement")
        // updatedAt is always set from the client clock here, overriding whatever value the caller
        // supplied.
        val safe = announcement.copy(updatedAt = Clock.System.now().toEpochMilliseconds())
        // Merge so fields missing from this copy are not wiped on the stored document
        announcementsCollection.document(announcement.id).set(safe, merge = true)
    }

    suspend fun deleteAnnouncement(id: String) {
        FirestoreUsageGuard.recordWrite("deleteAnnouncement")
        announcementsCollection.document(id).delete()
    }

    /**
     * Persists a new poll and returns its [Poll.id]. A fresh UUID is generated and stamped on
     * the stored document, so the returned id matches the document id without a second write.
     */
    suspend fun savePoll(poll: Poll): String {
        FirestoreUsageGuard.recordWrite("savePoll")
        val id = Uuid.random().toString()
        pollsCollection.document(id).set(poll.copy(id = id))
        return id
    }

    suspend fun updatePoll(poll: Poll) {
        FirestoreUsageGuard.recordWrite("updatePoll")
        // set without merge replaces the poll document with this copy; poll.id selects which
        // document.
        pollsCollection.document(poll.id).set(poll)
    }

    suspend fun deletePoll(poll: Poll) {
        // Results are read first, both to decide whether to archive and to know which result
        // documents to delete.
        val existingPollResults = getPollResults(poll.id)

        // A poll that has results is archived together with them before it is deleted.
        if (existingPollResults.isNotEmpty()) {
            try {
                FirestoreUsageGuard.recordWrite("deletePoll.archive")
                // The archive entry holds the poll together with every result read above, keyed by
                // the poll id.
                archivedDeletedPollsCollection.document(poll.id).set(
                    ArchivedPoll(
                        poll = poll,
                        results = existingPollResults,
                        archivedAt = Clock.System.now().toEpochMilliseconds()
                    )
                )
            } catch (e: Exception) {
                println("deletePoll: ARCHIVE WRITE FAILED: $e")
                // Rethrowing here leaves the poll and all its results untouched.
                throw e
            }
        }

        for (pollResult in existingPollResults) {
            try {
                FirestoreUsageGuard.recordWrite("deletePoll.results")
                pollResultsCollection.document(pollResult.id).delete()
            } catch (e: Exception) {
                // A failed result delete is logged and the loop moves on, so the poll itself is
                // still deleted even if some result documents remain.
                println("deletePoll: RESULT CLEANUP FAILED for ${pollResult.id}: $e")
            }
        }

        FirestoreUsageGuard.recordWrite("deletePoll.delete")
        // A poll with no results reaches this delete without any archive copy.
        pollsCollection.document(poll.id).delete()
    }

    suspend fun submitPollResult(result: PollResult) {
        FirestoreUsageGuard.recordWrite("submitPollResult")
        // Stored under result.id. getMyPollResult looks for the id pollId_uid, e.g. poll p1 and
        // user u9 give p1_u9, so it finds a result only when the result's id was built that way.
        pollResultsCollection.document(result.id).set(result)
    }

    // Get all polls
    fun getAllPollsFlow(): Flow<List<Poll>> {
        return pollsCollection.snapshots().guardedReads("getAllPollsFlow").map { querySnapshot ->
            querySnapshot.documents.mapNotNull { documentSnapshot ->
                try {
                    // The id comes from the document key and overrides any id field in the stored
                    // data.
                    documentSnapshot.data<Poll>().copy(id = documentSnapshot.id)
                } catch (_: Exception) {
                    // Skip documents that no longer match the current Poll schema instead of crashing the UI.
                    null
                }
            }
        }.flowOn(Dispatchers.Default)
    }

    // Get active polls for a specific group
    fun getGroupPollsFlow(groupId: String): Flow<List<Poll>> {
        return pollsCollection.where {
            // Matches only polls whose groupId field equals this group; the filter builder is
            // defined near the end of the class.
            groupPollsFilter(groupId)
        }.snapshots().guardedReads("getGroupPollsFlow").map { querySnapshot ->
            querySnapshot.documents.mapNotNull { documentSnapshot ->
                try {
                    documentSnapshot.data<Poll>().copy(id = documentSnapshot.id)
                } catch (_: Exception) {
                    // Skip documents that no longer match the current Poll schema instead of crashing the UI.
                    null
                }
            }
        }.flowOn(Dispatchers.Default)
    }

    // Get active discussion polls
    fun getDiscussionPollsFlow(): Flow<List<Poll>> {
        return pollsCollection.where {
            // Discussion-board polls are the ones with no group.
            discussionPollsFilter()
        }.snapshots().guardedReads("getDiscussionPollsFlow").map { querySnapshot ->
            querySnapshot.documents.mapNotNull { documentSnapshot ->
                try {
                    documentSnapshot.data<Poll>().copy(id = documentSnapshot.id)
                } catch (_: Exception) {
                    // Skip documents that no longer match the current Poll schema instead of crashing the UI.
                    null
                }
            }
        }.flowOn(Dispatchers.Default)
    }

    // ════════════════════════════════════════════════════════════════════════
    // Poll Results
    // ════════════════════════════════════════════════════════════════════════

    /** Get the current user's result for a specific poll, or null. */
    suspend fun getMyPollResult(pollId: String, uid: String): PollResult? {
        FirestoreUsageGuard.recordRead("getMyPollResult")
        // For example, pollId p1 and uid u9 read the document p1_u9.
        val docId = "${pollId}_${uid}"
        val doc = pollResultsCollection.document(docId).get()
        if (!doc.exists) return null
        // A stored result that fails to decode gives null, the same as no result at all.
        return runCatching { doc.data<PollResult>() }.getOrNull()
    }

    /** Get all poll results for a specific poll. */
    suspend fun getPollResults(pollId: String): List<PollResult> {
        FirestoreUsageGuard.recordRead("getPollResults")
        // Results are matched by their pollId field, not by the document-id pattern that
        // getMyPollResult uses.
        val snapshot = pollResultsCollection
            .where { "pollId" equalTo pollId }
            .get()
        return snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching { doc.data<PollResult>() }.getOrNull()
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    // Discussions
    // ════════════════════════════════════════════════════════════════════════

    fun getDiscussionsFlow(): Flow<List<Discussion>> = discussionsCollection.snapshots()
        .guardedReads("getDiscussionsFlow")
        .map { snapshot ->
            snapshot.documents
                .map { doc ->
                    runCatching { doc.data<Discussion>(ServerTimestampBehavior.NONE) }
                        .getOrElse { throw DecodingException(doc.id, "discussions", it) }
                }
                .filter { !it.isRemoved && !it.isExpired }
        }
        .flowOn(Dispatchers.Default)

    /**
     * Same decoding as getDiscussionsFlow, without the isRemoved and isExpired filter. A document
     * that fails to decode throws DecodingException with its id and the collection name, which
     * ends the flow unless the collector restarts it, as collectWithRetry does.
     */
    fun getAllDiscussionsFlow(): Flow<List<Discussion>> = discussionsCollection.snapshots()
        .guardedReads("getAllDiscussionsFlow")
        .map { snapshot ->
            snapshot.documents.map { doc ->
                runCatching { doc.data<Discussion>(ServerTimestampBehavior.NONE) }
                    .getOrElse { throw DecodingException(doc.id, "discussions", it) }
            }
        }
        .flowOn(Dispatchers.Default)

    suspend fun getDiscussion(id: String): Discussion? {
        FirestoreUsageGuard.recordRead("getDiscussion")
        val doc = discussionsCollection.document(id).get()
        if (!doc.exists) return null
        // A missing document and an undecodable one both give null.
        return runCatching { doc.data<Discussion>() }.getOrNull()
    }

    /**
     * Emits "" when the meta document or its pinnedDiscussionId field is absent.
     */
    fun getPinnedDiscussionIdFlow(): Flow<String> =
        discussionsMetaDoc.snapshots()
            .guardedReads("getPinnedDiscussionIdFlow")
            .map { snap ->
                if (!snap.exists) "" else snap.get<String?>("pinnedDiscussionId") ?: ""
            }
            .flowOn(Dispatchers.Default)

    suspend fun setPinnedDiscussion(discussionId: String) {
        FirestoreUsageGuard.recordWrite("setPinnedDiscussion")
        // set without merge replaces the whole meta document, so pinnedDiscussionId becomes its
        // only field.
        discussionsMetaDoc.set(mapOf("pinnedDiscussionId" to discussionId))
    }

    suspend fun getFlagsByUser(uid: String): List<FlaggedItem> {
        FirestoreUsageGuard.recordRead("getFlagsByUser")
        // Matches flags by their flaggedBy field; the result order comes from
        // GetFlagsByUserComparator.
        val snapshot = flagsCollection.where { flagsByUserFilter(uid) }.get()
        // Documents that fail to decode are skipped rather than failing the whole read
        return snapshot.documents
            .mapNotNull { if (it.exists) runCatching { it.data<FlaggedItem>(ServerTimestampBehavior.NONE) }.getOrNull() else null }
            .sortedWith(GetFlagsByUserComparator())
    }

    suspend fun saveDiscussion(discussion: Discussion): String {
        FirestoreUsageGuard.recordWrite("saveDiscussion")
        val docId = Uuid.random().toString()
        // The new random id is stamped on both the document key and the stored discussion, and it
        // is returned.
        discussionsCollection.document(docId).set(discussion.copy(id = docId))
        return docId
    }

    // ─── Reply management ──────────────────────────────────────────────────
    // The new reply and its entry in replyParents are written in a single update.

    @OptIn(ExperimentalUuidApi::class)
    suspend fun addReply(discussionId: String, reply: Reply, parentReplyId: String = "") {
        // A reply that already has an id keeps it; only an empty id gets a new random one.
        val replyWithId = if (reply.id.isEmpty()) reply.copy(id = Uuid.random().toString()) else reply
        // The discussion is read first because replies and replyParents are rewritten whole from
        // this copy. If the discussion is missing, both start empty, but the update below still
        // needs an existing document.
        val current = getDiscussion(discussionId)
        val newReplies = (current?.replies ?: emptyList()) + replyWithId
        // Each new reply gets an entry mapping it to its parent: reply r3 added under r1 adds r3 →
        // r1, and a reply added without parentReplyId maps to the default value.
        val newParents = (current?.replyParents ?: emptyMap()) + (replyWithId.id to parentReplyId)
        FirestoreUsageGuard.recordWrite("addReply")
        // Both fields go into one update, so they change together.
        discussionsCollection.document(discussionId).updateFields {
            "replies" to newReplies
            "replyParents" to newParents
        }
    }

    suspend fun deleteDiscussion(id: String) {
        // If the discussion is missing, the archive step is skipped, but the delete below still
        // runs.
        getDiscussion(id)?.let { d ->
            FirestoreUsageGuard.recordWrite("deleteDiscussion.archive")
            // The archive write has no try, so a failure here throws before the live document is
            // deleted.
            archivedDeletedDiscussionsCollection.document(id).set(d)
        }
        FirestoreUsageGuard.recordWrite("deleteDiscussion.delete")
        discussionsCollection.document(id).delete()
        // Flag cleanup needs permission to query all flags; a failure is only logged
        // so the delete itself still succeeds.
        try { deleteFlagsForDiscussion(id) }
        catch (e: Exception) {
            println("FirebaseRepository: flag cleanup skipped for discussion $id — caller lacks permission to query all flags: ${e.message}")
        }
    }

    suspend fun deleteReply(
        discussionId: String,
        replyId: String,
        currentReplies: List<Reply>
    ) {
        FirestoreUsageGuard.recordWrite("deleteReply")
        // The replies list comes from the caller, so the stored replies become exactly
        // currentReplies without replyId.
        discussionsCollection.document(discussionId).updateFields {
            "replies" to currentReplies.filter { it.id != replyId }
        }
        // Flag cleanup needs permission to query all flags; a failure is only logged
        // so the delete itself still succeeds.
        try { deleteFlagsForReply(discussionId, replyId) }
        catch (e: Exception) {
            println("FirebaseRepository: flag cleanup skipped for reply $replyId — caller lacks permission to query all flags: ${e.message}")
        }
    }

    /**
     * Delete all flags for a specific reply in a discussion
     */
    suspend fun deleteFlagsForReply(discussionId: String, replyId: String) {
        FirestoreUsageGuard.recordRead("deleteFlagsForReply")
        // Flags are queried by discussion only and then narrowed to the reply on the client.
        val query = flagsCollection.where { deleteFlagsForReplyFilter(discussionId) }
        // Only flags that decode are considered, so an undecodable flag for this reply is left in
        // place.
        val flags = query.get().documents.mapNotNull {
            if (it.exists) runCatching { it.data<FlaggedItem>() }.getOrNull() else null
        }.filter { it.replyId == replyId }
        for (flag in flags) {
            FirestoreUsageGuard.recordWrite("deleteFlagsForReply")
            // Each matching flag is deleted in its own write. A failure stops the loop and leaves
            // the later flags in place.
            flagsCollection.document(flag.id).delete()
        }
    }
    
    /**
     * Delete all flags associated with a discussion
     */
    private suspend fun deleteFlagsForDiscussion(discussionId: String) {
        FirestoreUsageGuard.recordRead("deleteFlagsForDiscussion")
        val query = flagsCollection.where { deleteFlagsForDiscussionFilter(discussionId) }
        // Every flag document with this discussionId is deleted by id, one write each, without
        // decoding it.
        val docs = query.get().documents
        for (doc in docs) {
            if (doc.exists) {
                FirestoreUsageGuard.recordWrite("deleteFlagsForDiscussion")
                flagsCollection.document(doc.id).delete()
            }
        }
    }

    // ============== Flags Operations ==============

    /**
     * Real-time flow of flags for a specific discussion.
     * Emits whenever the flagged items for the discussion change.
     */
    fun getFlagsForDiscussionFlow(discussionId: String): Flow<List<FlaggedItem>> {
        val snapshots = flagsCollection.where { flagsForDiscussionFilter(discussionId) }.snapshots()
            .guardedReads("getFlagsForDiscussionFlow")
        // Undecodable flags are dropped from each emission instead of failing the flow.
        return snapshots.map { snapshot ->
            snapshot.documents.mapNotNull { doc ->
                if (doc.exists) runCatching { doc.data<FlaggedItem>() }.getOrNull()
                else null
            }
        }
            .flowOn(Dispatchers.Default)
    }
    
    suspend fun updateDiscussion(discussion: Discussion) {
        FirestoreUsageGuard.recordWrite("updateDiscussion")
        // set without merge replaces the entire discussion document with this copy.
        discussionsCollection.document(discussion.id).set(discussion)
    }

    // ── Writes ──────────────────────────────────────────────────────────────

    suspend fun markDiscussionRemoved(id: String) {
        FirestoreUsageGuard.recordWrite("markDiscussionRemoved")
        discussionsCollection.document(id).updateFields {
            "status" to "removed"
        }
        // Flag deletion runs after the status write and is not wrapped in a try, unlike in
        // deleteDiscussion. A failure here therefore reaches the caller after the discussion is
        // already marked removed.
        deleteFlagsForDiscussion(id)
    }

    suspend fun markDiscussionResolved(id: String, message: String) {
        FirestoreUsageGuard.recordWrite("markDiscussionResolved")
        // status, resolvedMessage and a client-clock resolvedAt are written in one update; see
        // markDiscussionResolvedFields.
        discussionsCollection.document(id).updateFields { markDiscussionResolvedFields(message, this) }
    }

    suspend fun updateResolvedMessage(id: String, message: String) {
        FirestoreUsageGuard.recordWrite("updateResolvedMessage")
        // Only the message changes; status and resolvedAt keep their earlier values.
        discussionsCollection.document(id).updateFields {
            "resolvedMessage" to message
        }
    }

    suspend fun updateDiscussionContent(id: String, title: String, description: String) {
        FirestoreUsageGuard.recordWrite("updateDiscussionContent")
        discussionsCollection.document(id).updateFields {
            "title" to title
            "description" to description
        }
    }

    suspend fun updateNotifyOnReply(id: String, notify: Boolean) {
        FirestoreUsageGuard.recordWrite("updateNotifyOnReply")
        discussionsCollection.document(id).updateFields {
            "notifyOnReply" to notify
        }
    }

    suspend fun updateDiscussionLikes(discussionId: String, uid: String, liked: Boolean) {
        FirestoreUsageGuard.recordWrite("updateDiscussionLikes")
        // arrayUnion adds uid only if it is absent, and arrayRemove deletes every copy. Repeating
        // a like or an unlike therefore leaves the list as it was after the first call.
        discussionsCollection.document(discussionId).updateFields {
            "likes" to if (liked) FieldValue.arrayUnion(uid) else FieldValue.arrayRemove(uid)
        }
    }

    suspend fun updateReplyLikes(discussionId: String, updatedReplies: List<Reply>) {
        FirestoreUsageGuard.recordWrite("updateReplyLikes")
        // Replies are replaced with the caller's list, so that list must contain every reply, not
        // only the changed one.
        discussionsCollection.document(discussionId).updateFields {
            "replies" to updatedReplies
        }
    }

    suspend fun hideDiscussion(id: String) {
        FirestoreUsageGuard.recordWrite("hideDiscussion")
        // Writes the hidden status. unhideDiscussion below writes active.
        discussionsCollection.document(id).updateFields { hideDiscussionFields(this) }
    }

    suspend fun unhideDiscussion(id: String) {
        FirestoreUsageGuard.recordWrite("unhideDiscussion")
        discussionsCollection.document(id).updateFields { unhideDiscussionFields(this) }
    }

    suspend fun hideReply(discussionId: String, replyId: String, currentReplies: List<Reply>) {
        FirestoreUsageGuard.recordWrite("hideReply")
        // If no reply has replyId, the list is written back unchanged.
        val updatedReplies = currentReplies.map { r ->
            if (r.id == replyId) r.copy(hidden = true) else r
        }
        discussionsCollection.document(discussionId).updateFields {
            "replies" to updatedReplies
        }
    }

    suspend fun unhideReply(discussionId: String, replyId: String, currentReplies: List<Reply>) {
        FirestoreUsageGuard.recordWrite("unhideReply")
        val updatedReplies = currentReplies.map { r ->
            if (r.id == replyId) r.copy(hidden = false) else r
        }
        discussionsCollection.document(discussionId).updateFields {
            "replies" to updatedReplies
        }
    }

    @OptIn(ExperimentalUuidApi::class)
    suspend fun saveFlag(flag: FlaggedItem): String {
        FirestoreUsageGuard.recordWrite("saveFlag")
        // Uuid.random() gives a random version 4 UUID, used as both the document id and the flag's
        // id.
        val flagId = Uuid.random()
        val flagWithId = flag.copy(id = flagId.toString())
        flagsCollection.document(flagId.toString()).set(flagWithId)
        return flagId.toString()
    }

    fun getMyFlagsFlow(uid: String): Flow<Map<String, FlaggedItem>> {
        return flagsCollection
            .where { getMyFlagsFlowFilter(uid, this) }
            .snapshots()
            .guardedReads("getMyFlagsFlow").map { snap ->
            snap.documents.mapNotNull { doc ->
                try {
                    // When two flags share a discussionId and replyId, toMap keeps the one that
                    // comes later in the snapshot. Undecodable flags are skipped.
                    val f = doc.data<FlaggedItem>()
                    // Keyed by "discussionId:replyId", the form the callers look flags up by.
                    "${f.discussionId}:${f.replyId}" to f
                } catch (e: Exception) {
                    null
                }
            }.toMap()
        }.flowOn(Dispatchers.Default)
    }

    suspend fun updateFlagReason(flagId: String, reason: String) {
        FirestoreUsageGuard.recordWrite("updateFlagReason")
        flagsCollection.document(flagId).updateFields {
            "reason" to reason
        }
    }

    suspend fun getFlaggedItems(): List<FlaggedItem> {
        FirestoreUsageGuard.recordRead("getFlaggedItems")
        // Documents that are missing or fail to decode are skipped.
        return flagsCollection.get().documents
            .filter { it.exists }
            .mapNotNull { doc ->
                runCatching {
                    doc.data<FlaggedItem>(ServerTimestampBehavior.NONE)
                }.getOrNull()
            }
            .sortedWith(GetFlaggedItemsComparator())
    }

    /**
     * Same decoding and order as getFlaggedItems, newest first.
     */
    fun getFlaggedItemsFlow(): Flow<List<FlaggedItem>> {
        // Decoding and sorting run on Dispatchers.Default through flowOn on the returned flow.
        val raw = flagsCollection.snapshots()
            .guardedReads("getFlaggedItemsFlow")
            .map { snapshot: QuerySnapshot ->
                snapshot.documents
                    .filter { it.exists }
                    .mapNotNull { doc ->
                        runCatching {
                            doc.data<FlaggedItem>(ServerTimestampBehavior.NONE)
                        }.getOrNull()
                    }
                    .sortedWith(GetFlaggedItemsFlowComparator())
            }

        return raw.flowOn(Dispatchers.Default)
    }

    suspend fun resolveFlags(flagIds: List<String>, status: FlagStatus, resolvedNote: String) {
        // Flags are updated one at a time. An empty list writes nothing, and a failure partway
        // leaves earlier flags resolved and later ones untouched.
        flagIds.forEach { id ->
            FirestoreUsageGuard.recordWrite("resolveFlags")
            flagsCollection.document(id).updateFields { resolveFlagsFields(status, resolvedNote, this) }
        }
    }

    suspend fun deleteFlags(ids: List<String>) {
        // Deletes run one by one, like resolveFlags. In Firestore, deleting an id that does not
        // exist succeeds.
        ids.forEach { id ->
            FirestoreUsageGuard.recordWrite("deleteFlags")
            flagsCollection.document(id).delete()
        }
    }

    // --- Edit Logs ---

    suspend fun logEdit(
        itemType: EditItemType,
        itemId: String,
        parentId: String,
        postId: String,
        editorUid: String,
        previousText: String
    ) {
        // editedAt uses the client clock in epoch millis.
        val newEntry = EditLogEntry(
            previousText = previousText,
            editedBy = editorUid,
            editedAt = Clock.System.now().toEpochMilliseconds(),
        )
        FirestoreUsageGuard.recordRead("logEdit")
        // The log is keyed by itemId alone, so every edit of the same item appends to one
        // document.
        val docRef = editsCollection.document(itemId)
        val existing = docRef.get()
        // An existing log that fails to decode is treated as empty
        val existingLog = if (existing.exists) runCatching {
            existing.data<EditLog>()
        }.getOrNull() else null
        // itemType, parentId and postId are rewritten from this call each time; only entries
        // accumulate. For example, a log with 2 entries becomes 3.
        val logEntry = EditLog(
            itemId = itemId,
            itemType = itemType,
            parentId = parentId,
            postId = postId,
            entries = (existingLog?.entries ?: emptyList()) + newEntry
        )
        FirestoreUsageGuard.recordWrite("logEdit")
        // set replaces the document, so the stored entries are exactly the list built just above.
        docRef.set(logEntry)
    }

    // --- Admin Actions ---

    suspend fun logAdminAction(
        type: AdminActionType,
        targetId: String,
        targetLabel: String,
        performedBy: String,
        detail: String = ""
    ) {
        // Each action gets its own random document, so logging never overwrites an earlier entry.
        FirestoreUsageGuard.recordWrite("logAdminAction")
        val id = Uuid.random().toString()
        adminActionsCollection.document(id).set(
            AdminActionLog(
                id = id,
                type = type,
                targetId = targetId,
                targetLabel = targetLabel,
                performedBy = performedBy,
                performedAt = Clock.System.now().toEpochMilliseconds(),
                detail = detail
            )
        )
    }

    suspend fun getAllAdminActions(): List<AdminActionLog> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllAdminActions")
        val snapshot = adminActionsCollection.get()
        // Returned in query order, with no sort.
        snapshot.documents.mapNotNull { doc ->
            if (doc.exists) runCatching { doc.data<AdminActionLog>() }.getOrNull() else null
        }
    }

    // --- Group Chat ---

    fun getGroupFlow(groupId: String): Flow<Group?> =
        GroupFlow(groupsCollection.document(groupId).snapshots().guardedReads(
            "getGroupFlow",
        ), groupId).flowOn(Dispatchers.Default)

    // Reads the current posts first, then writes the whole list back with the new post appended.
    @OptIn(ExperimentalUuidApi::class)
    suspend fun addGroupPost(groupId: String, post: GroupPost) {
        // A post id supplied by the caller is kept; only an empty id gets a new random one.
        val postWithId = if (post.id.isEmpty()) post.copy(id = Uuid.random().toString()) else post
        FirestoreUsageGuard.recordRead("addGroupPost")
        val docRef = groupsCollection.document(groupId)
        val snap = docRef.get()
        // A missing group, or one that fails to decode, starts from an empty post list.
        val currentPosts = if (snap.exists) {
            runCatching { snap.data<Group>().posts }.getOrNull() ?: emptyList()
        } else {
            emptyList()
        }
        FirestoreUsageGuard.recordWrite("addGroupPost")
        // The stored posts become the list read above plus the new post at the end.
        docRef.updateFields {
            "posts" to (currentPosts + postWithId)
        }
    }

    suspend fun deleteGroupPost(groupId: String, postId: String, currentPosts: List<GroupPost>) {
        FirestoreUsageGuard.recordWrite("deleteGroupPost")
        groupsCollection.document(groupId).updateFields {
            "posts" to currentPosts.filter { it.id != postId }
        }
    }

    suspend fun toggleGroupPostLike(groupId: String, postId: String, uid: String, currentPosts: List<GroupPost>) {
        FirestoreUsageGuard.recordWrite("toggleGroupPostLike")
        val updatedPosts = currentPosts.map { post ->
            if (post.id == postId) {
                // Toggles the uid's membership in likes. Likes a, b with uid a become b; with uid
                // c they become a, b, c.
                val newLikes = if (post.likes.contains(uid)) post.likes - uid else post.likes + uid
                post.copy(likes = newLikes)
            } else {
                post
            }
        }
        // Every post is written back, with only the matching post changed.
        groupsCollection.document(groupId).updateFields {
            "posts" to updatedPosts
        }
    }

    suspend fun updateGroupPostBody(groupId: String, postId: String, newBody: String, currentPosts: List<GroupPost>) {
        FirestoreUsageGuard.recordWrite("updateGroupPostBody")
        val updatedPosts = currentPosts.map { post ->
            if (post.id == postId) post.copy(body = newBody) else post
        }
        groupsCollection.document(groupId).updateFields {
            "posts" to updatedPosts
        }
    }

    suspend fun updateGroupPostReplyLikes(
        groupId: String,
        postId: String,
        updatedReplies: List<com.belmefen.quaverel.model.Reply>,
        currentPosts: List<GroupPost>,
    ) {
        FirestoreUsageGuard.recordWrite("updateGroupPostReplyLikes")
        // Only the matching post's replies are replaced, by the caller's list.
        val updatedPosts = currentPosts.map { post ->
            if (post.id == postId) post.copy(replies = updatedReplies) else post
        }
        groupsCollection.document(groupId).updateFields {
            "posts" to updatedPosts
        }
    }

    @OptIn(ExperimentalUuidApi::class)
    suspend fun addGroupPostReply(
        groupId: String,
        postId: String,
        reply: com.belmefen.quaverel.model.Reply,
        currentPosts: List<GroupPost>,
    ) {
        FirestoreUsageGuard.recordWrite("addGroupPostReply")
        val replyWithId = if (reply.id.isEmpty()) reply.copy(id = Uuid.random().toString()) else reply
        // The reply is appended to the matching post in the caller's list; all other posts are
        // written back as given.
        val updatedPosts = currentPosts.map { post ->
            if (post.id == postId) post.copy(replies = post.replies + replyWithId) else post
        }
        groupsCollection.document(groupId).updateFields {
            "posts" to updatedPosts
        }
    }

    // ── Group Posts (stored as array in Group doc) ────────────────────────────
    // Post replies — updated array passed directly
    suspend fun deleteGroupPostReply(groupId: String, postId: String, replyId: String, currentPosts: List<GroupPost>) {
        FirestoreUsageGuard.recordWrite("deleteGroupPostReply")
        // Removes every reply with replyId from the matching post only.
        val updatedPosts = currentPosts.map { post ->
            if (post.id == postId) post.copy(replies = post.replies.filter { it.id != replyId }) else post
        }
        groupsCollection.document(groupId).updateFields {
            deleteGroupPostReplyFields(updatedPosts, this)
        }
    }

    // ── Group Pinned Post ────────────────────────────────────────────────────
    suspend fun setGroupPinnedPost(groupId: String, postId: String) {
        FirestoreUsageGuard.recordWrite("setGroupPinnedPost")
        groupsCollection.document(groupId).updateFields {
            "pinnedPostId" to postId
        }
    }

    // ── Groups ────────────────────────────────────────────────────────────────
    fun getGroupsFlow(): Flow<List<Group>> =
        groupsCollection.snapshots()
            .guardedReads("getGroupsFlow")
            .map { snapshot -> snapshot.documents.mapNotNull { runCatching { it.data<Group>(ServerTimestampBehavior.NONE).copy(id = it.id) }.getOrNull() } }
            .flowOn(Dispatchers.Default)

    /**
     * Matches groups by their createdBy field. Each group takes its id from the document key, and
     * groups that fail to decode are dropped.
     */
    fun getMyCreatedGroupsFlow(uid: String): Flow<List<Group>> =
        groupsCollection.where { "createdBy" equalTo uid }.snapshots()
            .guardedReads("getMyCreatedGroupsFlow")
            .map { snapshot -> snapshot.documents.mapNotNull { runCatching { it.data<Group>(ServerTimestampBehavior.NONE).copy(id = it.id) }.getOrNull() } }
            .flowOn(Dispatchers.Default)

    suspend fun updateGroup(group: Group) {
        FirestoreUsageGuard.recordWrite("updateGroup")
        // set without merge replaces the group document with this copy, including its posts and
        // member arrays.
        groupsCollection.document(group.id).set(group)
    }


    suspend fun archiveAndDeleteGroup(group: Group) {
        // Captured once so the log line shows the uid at the start of the operation.
        val currentUserId = this.currentUserId

        // Diagnostic: Print group details and creator info
        println("archiveAndDeleteGroup: groupId='${group.id}' createdBy='${group.createdBy}' currentUid='$currentUserId'")

        // Archive the group document into a canonical archive collection.
        try {
            FirestoreUsageGuard.recordWrite("archiveAndDeleteGroup.archive")
            // The archive is written first, keyed by group id. A failure here stops every step
            // that follows.
            archivedGroupsCollection.document(group.id)
                .set(
                    RejectedGroupArchive(
                        id = group.id,
                        name = group.name,
                        description = group.description,
                        createdBy = group.createdBy,
                        originalCreatedAt = group.createdAt,
                        rejectedAt = Clock.System.now().toEpochMilliseconds(),
                    ),
                )
        } catch (e: Exception) {
            println("archiveAndDeleteGroup: ARCHIVE WRITE FAILED: $e")
            throw e
        }

        // Clean up join requests that reference this rejected group.
        try {
            FirestoreUsageGuard.recordRead("archiveAndDeleteGroup.joinRequests")
            // All join requests for the group are read and deleted one by one. Any failure is
            // rethrown before polls or the group are touched.
            val orphaned = groupJoinRequestsCollection
                .where {
                    "groupId" equalTo group.id
                }.get()

            orphaned.documents.forEach { doc ->
                FirestoreUsageGuard.recordWrite("archiveAndDeleteGroup.joinRequests")
                groupJoinRequestsCollection.document(doc.id).delete()
            }
        } catch (e: Exception) {
            println("archiveAndDeleteGroup: JOIN REQUEST CLEANUP FAILED: $e")
            throw e
        }

        // Clean up linked polls; documents that fail to decode are skipped.
        try {
            FirestoreUsageGuard.recordRead("archiveAndDeleteGroup.polls")
            val orphanedPolls = pollsCollection
                .where {
                    "groupId" equalTo group.id
                }.get()

            // Each decoded poll goes through deletePoll, so polls that have results are archived
            // with them and their result documents are deleted.
            orphanedPolls.documents
                .mapNotNull { document ->
                    document.takeIf { it.exists }?.let {
                        try {
                            it.data<Poll>()
                        } catch (_: Throwable) {
                            null
                        }
                    }
                }.forEach { poll ->
                    deletePoll(poll)
                }
        } catch (cleanupError: Exception) {
            println("archiveAndDeleteGroup: POLL CLEANUP FAILED: $cleanupError")
            throw cleanupError
        }

        // Delete the group document entirely.
        try {
            FirestoreUsageGuard.recordWrite("archiveAndDeleteGroup.delete")
            // The group document is deleted only after the three earlier steps have succeeded.
            groupsCollection.document(group.id).delete()
        } catch (e: Exception) {
            println("archiveAndDeleteGroup: DELETE FAILED: $e")
            throw e
        }
    }

    suspend fun setGroupImageUrl(groupId: String, newUrl: String) {
        FirestoreUsageGuard.recordWrite("setGroupImageUrl")
        groupsCollection.document(groupId).updateFields {
            "imageUrl" to newUrl
        }
    }

    suspend fun setGroupImageTransform(
        groupId: String,
        offsetX: Float,
        offsetY: Float,
        scale: Float
    ) {
        FirestoreUsageGuard.recordWrite("setGroupImageTransform")
        // All three transform values are written in one update.
        groupsCollection.document(groupId).updateFields {
            "imageOffsetX" to offsetX
            "imageOffsetY" to offsetY
            "imageScale" to scale
        }
    }

    suspend fun setDiscussionImageUrl(id: String, newUrl: String) {
        FirestoreUsageGuard.recordWrite("setDiscussionImageUrl")
        discussionsCollection.document(id).updateFields {
            "imageUrl" to newUrl
        }
    }

    suspend fun setDiscussionImageTransform(
        id: String,
        offsetX: Float,
        offsetY: Float,
        scale: Float
    ) {
        FirestoreUsageGuard.recordWrite("setDiscussionImageTransform")
        discussionsCollection.document(id).updateFields {
            "imageOffsetX" to offsetX
            "imageOffsetY" to offsetY
            "imageScale" to scale
        }
    }

    @OptIn(ExperimentalUuidApi::class)
    suspend fun requestGroup(group: Group): String {
        FirestoreUsageGuard.recordWrite("requestGroup")
        // The group is stored under a new random id that overrides group.id. Its status is
        // whatever the caller set.
        val newId = Uuid.random().toString()
        val requestGroup = groupsCollection.document(newId)
        requestGroup.set(group.copy(id = newId))
        return newId
    }

    /**
     * Only the groupId of each request is kept. Requests without one are skipped, and several
     * requests for the same group collapse into one set entry.
     */
    fun getMyJoinRequestsFlow(uid: String): Flow<Set<String>> =
        groupJoinRequestsCollection.where { "requestedBy" equalTo uid }.snapshots()
            .guardedReads("getMyJoinRequestsFlow")
            .map { snapshot ->
                snapshot.documents.mapNotNull { document -> document.get<String?>("groupId") }.toSet()
            }
            .flowOn(Dispatchers.Default)

    fun getAllJoinRequestsFlow(): Flow<List<GroupJoinRequest>> =
        groupJoinRequestsCollection.snapshots().guardedReads("getAllJoinRequestsFlow")
            .map { snapshot ->
                snapshot.documents.mapNotNull { document ->
                    if (!document.exists) return@mapNotNull null
                    runCatching {
                        document.data<GroupJoinRequest>(ServerTimestampBehavior.NONE)
                    }.getOrNull()
                }
            }.flowOn(Dispatchers.Default)

    fun getJoinRequestsForGroupFlow(groupId: String): Flow<List<GroupJoinRequest>> =
        groupJoinRequestsCollection.where { "groupId" equalTo groupId }.snapshots()
            .guardedReads("getJoinRequestsForGroupFlow")
            .map { snapshot ->
                snapshot.documents.mapNotNull { document ->
                    if (!document.exists) return@mapNotNull null
                    runCatching {
                        document.data<GroupJoinRequest>(ServerTimestampBehavior.NONE)
                    }.getOrNull()
                }
            }.flowOn(Dispatchers.Default)

    suspend fun getAllGroupJoinRequests(): List<GroupJoinRequest> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllGroupJoinRequests")
        val snapshot = groupJoinRequestsCollection.get()
        snapshot.documents.mapNotNull { document ->
            if (!document.exists) return@mapNotNull null
            runCatching {
                document.data<GroupJoinRequest>(ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    suspend fun approveJoinRequest(
        groupId: String,
        requestId: String,
        userId: String
    ) {
        // The two write reports match the two operations in the batch. The batch commits both or
        // neither, so the member is never added while the request stays, or the reverse.
        FirestoreUsageGuard.recordWrite("approveJoinRequest")
        FirestoreUsageGuard.recordWrite("approveJoinRequest")
        db.batch()
            .updateFields(groupsCollection.document(groupId)) {
                "memberIds" to FieldValue.arrayUnion(userId)
            }
            .delete(groupJoinRequestsCollection.document(requestId))
            .commit()
    }

    suspend fun removeGroupMember(groupId: String, userId: String) {
        FirestoreUsageGuard.recordWrite("removeGroupMember")
        // Only memberIds changes here; leaveGroup also removes the uid from managerIds.
        groupsCollection.document(groupId).updateFields { "memberIds" to FieldValue.arrayRemove(userId) }
    }

    suspend fun leaveGroup(groupId: String, uid: String) {
        FirestoreUsageGuard.recordWrite("leaveGroup")
        groupsCollection.document(groupId).updateFields {
            "memberIds" to FieldValue.arrayRemove(uid)
            "managerIds" to FieldValue.arrayRemove(uid)
        }
    }

    suspend fun rejectJoinRequest(requestId: String) {
        FirestoreUsageGuard.recordWrite("rejectJoinRequest")
        groupJoinRequestsCollection.document(requestId).delete()
    }

    suspend fun requestJoinGroup(groupId: String, uid: String) {
        FirestoreUsageGuard.recordWrite("requestJoinGroup")
        val id = Uuid.random().toString()
        // GroupJoinRequest is built by position: id, group, requester, then the client time in
        // millis. Each call creates a new document, whether or not a request for the same group
        // already exists.
        groupJoinRequestsCollection.document(id).set(GroupJoinRequest(id, groupId, uid, Clock.System.now().toEpochMilliseconds()))
    }

    suspend fun getMinVersionBuild(): Long? {
        FirestoreUsageGuard.recordRead("getMinVersionBuild")
        // Returns null when the app meta document is missing, the field is absent, or its value
        // does not decode as a number.
        return appMetaDoc.get().takeIf { it.exists }?.let { runCatching { it.get<Long?>("minVersionBuild") }.getOrNull() }
    }

    suspend fun uploadImage(bytes: ByteArray, folder: String): String {
        val id = Uuid.random().toString()
        // Each upload is stored under folder/uuid.jpg with its own random name, and the content
        // type is image/jpeg regardless of the bytes.
        val ref = Firebase.storage.reference.child("$folder/$id.jpg")
        ref.putByteArray(bytes, "image/jpeg")
        // Returns a download URL from Storage rather than the storage path.
        return ref.getDownloadUrl()
    }

    suspend fun deleteImage(url: String) {
        // The URL is resolved back to its storage reference; a URL that does not point into this
        // app's Storage fails at that step.
        Firebase.storage.getReferenceFromUrl(url).delete()
    }

    /**
     * Keeps only posts whose accepterUserId is empty. There is no runCatching, so a document that
     * fails to decode makes the emission throw.
     */
    fun getHelpPostsFlow(): Flow<List<HelpPost>> =
        helpPostsCollection.snapshots().guardedReads("getHelpPostsFlow")
            .map { snapshot -> snapshot.documents.mapNotNull { it.data<HelpPost>() }.filter { it.accepterUserId == "" } }
            .flowOn(Dispatchers.Default) // snapshot normalization + decode work off the main thread

    fun getAllHelpPostsFlow(): Flow<List<HelpPost>> =
        helpPostsCollection.snapshots().guardedReads("getAllHelpPostsFlow")
            .map { it.documents.mapNotNull { doc -> doc.data<HelpPost>() } }
            .flowOn(Dispatchers.Default)

    /**
     * Pre-generate the document ID so it can be included in the initial set.
     */
    @OptIn(ExperimentalUuidApi::class)
    suspend fun saveHelpPost(post: HelpPost): String {
        FirestoreUsageGuard.recordWrite("saveHelpPost")
        val id = Uuid.random().toString()
        helpPostsCollection.document(id).set(post.copy(id = id))
        return id
    }

    // region Reply operations

    @OptIn(ExperimentalUuidApi::class)
    suspend fun addHelpPostReply(postId: String, reply: HelpPostReply) {
        // Same read-then-append pattern as addGroupPost; a reply id is generated only when the
        // given one is empty.
        val replyWithId = if (reply.id.isEmpty()) reply.copy(id = Uuid.random().toString()) else reply
        FirestoreUsageGuard.recordRead("addHelpPostReply")
        val doc = helpPostsCollection.document(postId).get()
        val currentReplies: List<HelpPostReply> = if (doc.exists) {
            // A missing or undecodable post starts from no replies.
            runCatching { doc.data<HelpPost>(ServerTimestampBehavior.NONE).replies }.getOrNull() ?: emptyList()
        } else emptyList()
        FirestoreUsageGuard.recordWrite("addHelpPostReply")
        helpPostsCollection.document(postId).updateFields {
            "replies" to (currentReplies + replyWithId)
        }
    }

    suspend fun deleteHelpPostReply(postId: String, replyId: String, currentReplies: List<HelpPostReply>) {
        FirestoreUsageGuard.recordWrite("deleteHelpPostReply")
        helpPostsCollection.document(postId).updateFields {
            "replies" to currentReplies.filter { it.id != replyId }
        }
    }

    // endregion

    // region Update operations

    suspend fun updateHelpPost(postId: String, title: String, description: String, type: HelpPostType, category: HelpCategory) {
        FirestoreUsageGuard.recordWrite("updateHelpPost")
        // type and category are stored as their enum names, as plain strings.
        helpPostsCollection.document(postId).updateFields {
            "title" to title
            "description" to description
            "type" to type.name
            "category" to category.name
        }
    }

    suspend fun updateHelpPostImage(postId: String, newUrl: String) {
        FirestoreUsageGuard.recordWrite("updateHelpPostImage")
        helpPostsCollection.document(postId).updateFields {
            "imageUrl" to newUrl
        }
    }

    // endregion

    suspend fun deleteHelpPost(id: String) {
        FirestoreUsageGuard.recordWrite("deleteHelpPost")
        // Removes the post without archiving it; closeHelpPost is the path that archives.
        helpPostsCollection.document(id).delete()
    }

    suspend fun saveFeedback(feedback: Feedback) {
        FirestoreUsageGuard.recordWrite("saveFeedback")
        feedbackCollection.document(feedback.id).set(feedback)
    }

    suspend fun deleteFeedback(id: String) {
        FirestoreUsageGuard.recordWrite("deleteFeedback")
        feedbackCollection.document(id).delete()
    }

    // Archives the post as fulfilled, then removes it from the active help posts.
    @OptIn(ExperimentalTime::class)
    suspend fun closeHelpPost(post: HelpPost) {
        // The archived copy has status FULFILLED regardless of the post's current status, plus the
        // client time in millis.
        FirestoreUsageGuard.recordWrite("closeHelpPost.archive")
        archivedFulfilledHelpPostsCollection
            .document(post.id)
            .set(
                ArchivedHelpPost(
                    post.copy(status = HelpItemStatus.FULFILLED),
                    Clock.System.now().toEpochMilliseconds()
                )
            )
        FirestoreUsageGuard.recordWrite("closeHelpPost.delete")
        // Runs only after the archive write has returned, so a failed archive leaves the post
        // active.
        helpPostsCollection.document(post.id).delete()
    }

    suspend fun getArchivedHelpPosts(): List<ArchivedHelpPost> {
        FirestoreUsageGuard.recordRead("getArchivedHelpPosts")
        // Decode failures are logged with the document id and skipped; missing documents are not
        // checked separately.
        return archivedFulfilledHelpPostsCollection
            .get()
            .documents
            .mapNotNull { doc ->
                try {
                    doc.data<ArchivedHelpPost>(ServerTimestampBehavior.NONE)
                } catch (e: Exception) {
                    println("FirebaseRepository: failed to decode archived help post ${doc.id}: $e")
                    null
                }
            }
    }

    /** Real-time flow of the user's messages; documents that fail to decode are skipped. */
    fun getMessagesFlow(uid: String): Flow<List<Message>> =
        userMessagesCollection(uid).snapshots()
            .guardedReads("getMessagesFlow")
            .map { snapshot ->
                snapshot.documents.mapNotNull { doc ->
                    runCatching { doc.data<Message>(ServerTimestampBehavior.NONE).copy(id = doc.id) }
                        .getOrNull()
                }
            }
            .flowOn(Dispatchers.Default)

    suspend fun markMessageRead(id: String) {
        // Works only on the signed-in user's messages. When signed out, it returns before any
        // report or write.
        val uid = currentUserId ?: return
        FirestoreUsageGuard.recordWrite("markMessageRead")
        userMessagesCollection(uid).document(id).updateFields { "read" to true }
    }

    /** Delete a batch of messages; silent no-op when signed out. */
    suspend fun deleteMessages(ids: List<String>) {
        val uid = currentUserId ?: return
        if (ids.isEmpty()) return
        // Ids are handled one after another inside FirestoreUsageGuard.withMonitoringPaused. An
        // exception from one delete ends the loop.
        FirestoreUsageGuard.withMonitoringPaused {
            ids.forEach { id ->
                userMessagesCollection(uid).document(id).delete()
            }
        }
    }

    /** Set the read state of a batch of messages; silent no-op when signed out. */
    suspend fun setMessagesRead(ids: List<String>, read: Boolean) {
        val uid = currentUserId ?: return
        if (ids.isEmpty()) return
        // Same per-id loop as deleteMessages, writing the read field to the given value.
        FirestoreUsageGuard.withMonitoringPaused {
            ids.forEach { id ->
                userMessagesCollection(uid).document(id).updateFields { "read" to read }
            }
        }
    }

    /**
     * Stores the message in the recipient's messages under a new random id
     * and returns that id.
     */
    @OptIn(ExperimentalUuidApi::class)
    suspend fun saveMessage(message: Message): String {
        FirestoreUsageGuard.recordWrite("saveMessage")
        val docId = Uuid.random().toString()
        // The message goes into the collection of message.toUid, not the sender's.
        val docRef = userMessagesCollection(message.toUid).document(docId)
        docRef.set(message.copy(id = docId))
        return docId
    }

    /** One-shot fetch of all discussions; documents that fail to decode are skipped. */
    suspend fun getAllRawDiscussions(): List<Discussion> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllRawDiscussions")
        val snapshot = discussionsCollection.get()
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching {
                doc.data<Discussion>(ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    // Reads feedback entries, groups, edit logs and help posts from their Firestore
    // collections, skipping documents that do not exist or fail to decode.

    /**
     * Gets all feedback entries.
     */
    suspend fun getAllFeedback(): List<Feedback> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllFeedback")
        val snapshot = feedbackCollection.get()
        snapshot.documents.mapNotNull {
            if (!it.exists) return@mapNotNull null
            runCatching {
                it.data(Feedback.serializer(), serverTimestampBehavior = ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    /**
     * Gets all groups.
     */
    suspend fun getAllGroups(): List<Group> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllGroups")
        val snapshot = groupsCollection.get()
        snapshot.documents.mapNotNull {
            if (!it.exists) return@mapNotNull null
            runCatching {
                it.data(Group.serializer(), serverTimestampBehavior = ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    /**
     * Gets all edit logs.
     */
    suspend fun getAllEditLogs(): List<EditLog> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllEditLogs")
        val snapshot = editsCollection.get()
        snapshot.documents.mapNotNull {
            if (!it.exists) return@mapNotNull null
            runCatching {
                it.data(EditLog.serializer(), serverTimestampBehavior = ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    /**
     * Gets all help posts.
     */
    suspend fun getAllHelpPosts(): List<HelpPost> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllHelpPosts")
        val snapshot = helpPostsCollection.get()
        snapshot.documents.mapNotNull {
            if (!it.exists) return@mapNotNull null
            runCatching {
                it.data(HelpPost.serializer(), serverTimestampBehavior = ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }


    // Documents that are missing or fail to decode are skipped.
    suspend fun getAllPolls(): List<Poll> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllPolls")
        val snapshot = pollsCollection.get()
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching {
                doc.data<Poll>(ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    suspend fun getAllPollResults(): List<PollResult> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllPollResults")
        val snapshot = pollResultsCollection.get()
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching {
                doc.data<PollResult>(ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    suspend fun getArchivedGroups(): List<RejectedGroupArchive> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getArchivedGroups")
        val snapshot = archivedGroupsCollection.get()
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching {
                doc.data<RejectedGroupArchive>(ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    // ================================================================
    // Get archived deleted discussions
    // ================================================================

    suspend fun getArchivedDeletedDiscussions(): List<Discussion> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getArchivedDeletedDiscussions")
        val snapshot = archivedDeletedDiscussionsCollection.get()
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            // Documents that fail to decode are skipped
            runCatching {
                doc.data<Discussion>(serverTimestampBehavior = ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    // ================================================================
    // Get deleted user archives
    // ================================================================

    suspend fun getArchivedDeletedUsers(): List<DeletedUserArchive> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getArchivedDeletedUsers")
        val snapshot = archivedDeletedUsersCollection.get()
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching {
                // The uid is taken from the document key, replacing any decoded uid field.
                // Discussions and polls keep whatever id their stored data holds.
                doc.data<DeletedUserArchive>(serverTimestampBehavior = ServerTimestampBehavior.NONE).copy(uid = doc.id)
            }.getOrNull()
        }
    }

    // ================================================================
    // Get archived deleted polls
    // ================================================================

    suspend fun getArchivedDeletedPolls(): List<ArchivedPoll> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getArchivedDeletedPolls")
        val snapshot = archivedDeletedPollsCollection.get()
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching {
                doc.data<ArchivedPoll>(serverTimestampBehavior = ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    // Reads the user lookup entries and the messages of all users from Firestore, off the main thread.

    suspend fun getAllUserLookups(): List<UserLookupEntry> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllUserLookups")
        val snapshot = userLookupCollection.get()
        // Entries that fail to decode are skipped; a missing uid becomes an empty string.
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching {
                UserLookupEntry(
                    key = doc.id,
                    uid = doc.get<String?>("uid") ?: ""
                )
            }.getOrNull()
        }
    }

    suspend fun getAllMessages(): List<Message> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllMessages")
        // One read of the users collection supplies the uids, so messages stored under a uid that
        // has no users document are not included.
        val uids = usersCollection.get().documents.map { it.id }
        // A user whose messages can't be read contributes no messages.
        uids.flatMap { uid ->
            runCatching {
                // Users are read one after another, one query each, so the cost grows with the
                // number of users.
                FirestoreUsageGuard.recordRead("getAllMessages")
                userMessagesCollection(uid).get().documents.mapNotNull { doc ->
                    if (!doc.exists) return@mapNotNull null
                    runCatching { doc.data<Message>() }.getOrNull()
                }
            }.getOrElse { e ->
                println("FirebaseRepository: messages for $uid failed: $e")
                emptyList()
            }
        }
    }

        /** All engagement records across all users. A user whose records fail to load is logged and skipped. */
        suspend fun getAllEngagements(): List<EngagementExport> = withContext(Dispatchers.Default) {
            FirestoreUsageGuard.recordRead("getAllEngagements")
            // Follows the same plan as getAllMessages: one read for the uids, then one query per
            // user, in sequence.
            val users = usersCollection.get().documents.map { it.id }
            val result = mutableListOf<EngagementExport>()
            for (uid in users) {
                try {
                    FirestoreUsageGuard.recordRead("getAllEngagements")
                    val docs = userEngagementsCollection(uid).get().documents
                    // Documents that are missing or fail to decode are dropped
                    val records = docs.mapNotNull { doc ->
                        if (doc.exists) runCatching { doc.data<EngagementRecord>(ServerTimestampBehavior.NONE) }.getOrNull() else null
                    }
                    // Each record is paired with its owner's uid; EngagementExport receives these
                    // values by position.
                    result += records.map {
                        EngagementExport(
                            uid,
                            it.id,
                            it.action,
                            it.awardedAt,
                        )
                    }
                } catch (e: Throwable) {
                    println("FirebaseRepository: engagements for $uid failed: $e")
                }
            }
            result
        }

    suspend fun checkStorageIntegrity(): StorageIntegrityReport {
        // getIdToken(false) returns the cached token while it is still valid instead of forcing a
        // refresh. With no user or no token, error throws IllegalStateException.
        val token = Firebase.auth.currentUser?.getIdToken(false)
            ?: error("Not signed in")
        // The ID token is sent in an Authorization Bearer header so the endpoint can verify the
        // caller.
        val response = httpClient.get(STORAGE_INTEGRITY_URL) {
            header(HttpHeaders.Authorization, "Bearer $token")
        }
        val body = response.bodyAsText()
        // Any status other than 200, including other 2xx codes, is treated as a failure and
        // reported with the response body.
        if (response.status != HttpStatusCode.OK) {
            error("Storage integrity check failed: $body")
        }
        // Decoded with the default Json settings, so any key in the body that
        // StorageIntegrityReport does not declare makes decoding throw.
        return Json.decodeFromString(body)
    }

    // Private helpers that fill in field updates and build query filters for the repository's
    // Firestore writes and reads.

    private fun FieldsAndValuesUpdateDSL.`fillFavoriteDiscussionIds`(ids: List<String>) {
        "favoriteDiscussionIds" to ids
    }

    private fun FieldsAndValuesUpdateDSL.`fillNotifyOnFavoriteDiscussionUpdates`(enabled: Boolean) {
        "notifyOnFavoriteDiscussionUpdates" to enabled
    }

    private fun FieldsAndValuesUpdateDSL.`fillNotifyOnGroupUpdates`(enabled: Boolean) {
        "notifyOnGroupUpdates" to enabled
    }

    private fun FieldsAndValuesUpdateDSL.`fillNotifyOnNewsletter`(enabled: Boolean) {
        "notifyOnNewsletter" to enabled
    }

    private fun FieldsAndValuesUpdateDSL.`fillNotifyOnLikes`(enabled: Boolean) {
        "notifyOnLikes" to enabled
    }

    private fun FieldsAndValuesUpdateDSL.`fillNotificationMode`(mode: NotificationMode) {
        "notificationMode" to mode
    }

    private fun FieldsAndValuesUpdateDSL.`fillMovedInDate`(millis: Long) {
        "movedInDate" to millis
    }

    private fun FieldsAndValuesUpdateDSL.`fillRemovedDevice`(installId: String, legacyToken: String?, deviceToken: String?) {
        // FieldPath treats installId as one literal segment, so an id containing dots still
        // addresses a single key in the devices map.
        FieldPath("devices", installId) to FieldValue.delete
        // The top-level fcmToken is deleted only when the stored token equals the one being
        // removed.
        if (legacyToken == deviceToken) "fcmToken" to FieldValue.delete
    }

    private fun FieldsAndValuesUpdateDSL.`fillRecordedDevice`(now: String, installId: String, deviceName: String, fcmToken: String?, profile: UserProfile) {
        "lastSeenTimestamp" to now
        // appVersion is a fixed string in this code, written on every call.
        FieldPath("devices", installId, "appVersion") to "1.1.16.26102601"
        FieldPath("devices", installId, "deviceName") to deviceName
        FieldPath("devices", installId, "lastSeenTimestamp") to now
        // The token is recorded under the device first. The top-level fcmToken is then deleted
        // only when it holds this same token: stored t1 and new t1 deletes it, while stored t0 and
        // new t1 keeps it.
        if (fcmToken != null) FieldPath("devices", installId, "fcmToken") to fcmToken
        if (fcmToken != null && profile.fcmToken == fcmToken) "fcmToken" to FieldValue.delete
        // The top-level device and lastSeenVersion are deleted only when profile.device is
        // non-blank and names this same device.
        if (profile.device.isNotBlank() && profile.device == deviceName) {
            "lastSeenVersion" to FieldValue.delete
            "device" to FieldValue.delete
        }
    }

    /**
     * Used by claimProperty. updatedAt is stamped by the server, not by the client.
     */
    private fun FieldsAndValuesUpdateDSL.`fillClaimedProperty`(uid: String) {
        "claimedBy" to FieldValue.arrayUnion(uid)
        "updatedAt" to FieldValue.serverTimestamp
    }

    private fun FieldsAndValuesUpdateDSL.`fillUnclaimedProperty`(uid: String) {
        "claimedBy" to FieldValue.arrayRemove(uid)
        "updatedAt" to FieldValue.serverTimestamp
    }

    private fun FieldsAndValuesUpdateDSL.`fillUpdatedProperty`() {
        "updatedAt" to FieldValue.serverTimestamp
    }

    // --- Group Polls ---

    private fun FilterBuilder.`groupPollsFilter`(groupId: String) = "groupId" equalTo groupId

    // --- Discussion Polls ---

    private fun FilterBuilder.`discussionPollsFilter`() = "groupId" equalTo ""

    // --- Poll Results ---

    private fun FilterBuilder.`pollResultsFilter`(pollId: String) = "pollId" equalTo pollId

    // --- Flags ---

    private fun FilterBuilder.`flagsByUserFilter`(uid: String) = "flaggedBy" equalTo uid

    private fun FieldsAndValuesUpdateDSL.`fillAddedReply`(replies: List<Reply>, parentReplyId: String, replyParents: Map<String, String>) {
        "replies" to replies
        if (parentReplyId.isNotEmpty()) {
            "replyParents" to replyParents
        }
    }

    private fun FieldsAndValuesUpdateDSL.`fillDeletedReply`(currentReplies: List<Reply>, replyId: String) {
        val updatedReplies = currentReplies.filter { it.id != replyId }
        "replies" to updatedReplies
    }

    /**
     * Matches every flag of the discussion; deleteFlagsForReply then narrows the result to one
     * reply on the client.
     */
    private fun FilterBuilder.`deleteFlagsForReplyFilter`(discussionId: String) =
        "discussionId" equalTo discussionId

    private fun FilterBuilder.`deleteFlagsForDiscussionFilter`(discussionId: String) =
        "discussionId" equalTo discussionId

    private fun FilterBuilder.`flagsForDiscussionFilter`(discussionId: String) =
        "discussionId" equalTo discussionId

    // --- markDiscussionRemoved FieldsAndValuesUpdateDSL fill ---

    private fun FieldsAndValuesUpdateDSL.`fillRemovedDiscussion`() {
        "status" to "removed"
    }

    // Private helpers that build Firestore field updates and where-filters
    // for the repository's writes and queries.
    // ── Discussions ───────────────────────────────────────────────────────────

    @OptIn(ExperimentalTime::class)
    private fun markDiscussionResolvedFields(message: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "status" to "resolved"
        "resolvedMessage" to message
        "resolvedAt" to Clock.System.now().toEpochMilliseconds()
    }

    private fun updateResolvedMessageFields(message: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "resolvedMessage" to message
    }

    private fun updateDiscussionContentFields(title: String, description: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "title" to title
        "description" to description
    }

    private fun updateNotifyOnReplyFields(notify: Boolean, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "notifyOnReply" to notify
    }

    private fun updateDiscussionLikesFields(liked: Boolean, uid: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "likes" to (if (liked) FieldValue.arrayUnion(uid) else FieldValue.arrayRemove(uid))
    }

    private fun updateReplyLikesFields(updatedReplies: List<Any?>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "replies" to updatedReplies
    }

    /**
     * with(updateFields) runs the pair against the builder that updateFields passes in, with the
     * same effect as the extension-style helpers above.
     */
    private fun hideDiscussionFields(updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "status" to "hidden"
    }

    private fun unhideDiscussionFields(updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "status" to "active"
    }

    private fun hideReplyFields(updatedReplies: List<Any?>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "replies" to updatedReplies
    }

    private fun unhideReplyFields(updatedReplies: List<Any?>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "replies" to updatedReplies
    }

    /**
     * Returns the Filter produced inside with, matching flags by their flaggedBy field.
     */
    private fun getMyFlagsFlowFilter(uid: String, whereBuilder: FilterBuilder): Filter = with(whereBuilder) { "flaggedBy" equalTo uid }

    private fun updateFlagReasonFields(reason: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "reason" to reason
    }

    /**
     * status goes to the Firestore encoder as a FlagStatus value, and both fields change in the
     * same update.
     */
    private fun resolveFlagsFields(status: FlagStatus, resolvedNote: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "status" to status
        "resolvedNote" to resolvedNote
    }

    // ── Discussion images ─────────────────────────────────────────────────────

    private fun setDiscussionImageUrlFields(newUrl: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "imageUrl" to newUrl
    }

    // ── Group posts ───────────────────────────────────────────────────────────
    private fun addGroupPostFields(currentPosts: List<GroupPost>, postWithId: GroupPost, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "posts" to (currentPosts + postWithId)
    }

    private fun deleteGroupPostFields(currentPosts: List<GroupPost>, postId: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "posts" to currentPosts.filter { it.id != postId }
    }

    private fun toggleGroupPostLikeFields(updatedPosts: List<GroupPost>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "posts" to updatedPosts
    }

    private fun updateGroupPostBodyFields(updatedPosts: List<GroupPost>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "posts" to updatedPosts
    }

    private fun updateGroupPostReplyLikesFields(updatedPosts: List<GroupPost>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "posts" to updatedPosts
    }

    private fun addGroupPostReplyFields(updatedPosts: List<GroupPost>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "posts" to updatedPosts
    }

    private fun deleteGroupPostReplyFields(updatedPosts: List<GroupPost>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "posts" to updatedPosts
    }

    private fun setGroupPinnedPostFields(postId: String?, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "pinnedPostId" to postId
    }

    // ── Groups ────────────────────────────────────────────────────────────────
    private fun getMyCreatedGroupsFlowFilter(uid: String, whereBuilder: FilterBuilder): Filter = with(whereBuilder) { "createdBy" equalTo uid }

    private fun archiveAndDeleteGroupFilterFirst(group: Group, whereBuilder: FilterBuilder): Filter = with(whereBuilder) { "groupId" equalTo group.id }

    private fun archiveAndDeleteGroupFilterSecond(group: Group, whereBuilder: FilterBuilder): Filter = with(whereBuilder) { "groupId" equalTo group.id }

    // ── Group images ──────────────────────────────────────────────────────────

    private fun setGroupImageUrlFields(newUrl: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "imageUrl" to newUrl
    }

    private fun setGroupImageTransformFields(
        offsetX: Float,
        offsetY: Float,
        scale: Float,
        updateFields: FieldsAndValuesUpdateDSL,
    ): Unit = with(updateFields) {
        "imageOffsetX" to offsetX
        "imageOffsetY" to offsetY
        "imageScale" to scale
    }

    // Builds Firestore field updates and query filters for discussion images, group join
    // requests, group membership, help posts and message read state.

    fun setDiscussionImageTransform(offsetX: Float, offsetY: Float, scale: Float): FieldsAndValuesUpdateDSL.() -> Unit {
        // Overloads the suspend setDiscussionImageTransform by parameter list. It only builds an
        // update block, and nothing is written until that block is passed to a document's
        // updateFields.
        return {
            "imageOffsetX" to offsetX
            "imageOffsetY" to offsetY
            "imageScale" to scale
        }
    }

    // --- Group Join Request Flows ---

    fun approveJoinRequest(userId: String): FieldsAndValuesUpdateDSL.() -> Unit {
        // Makes the same memberIds change as the batch in approveJoinRequest, without deleting any
        // request.
        return { "memberIds" to FieldValue.arrayUnion(userId) }
    }
    
    fun removeGroupMember(userId: String): FieldsAndValuesUpdateDSL.() -> Unit {
        return { "memberIds" to FieldValue.arrayRemove(userId) }
    }

    fun leaveGroup(uid: String): FieldsAndValuesUpdateDSL.() -> Unit {
        return {
            "memberIds" to FieldValue.arrayRemove(uid)
            "managerIds" to FieldValue.arrayRemove(uid)
        }
    }

    // --- Help post helpers ---
    fun addHelpPostReply(
        currentReplies: List<HelpPostReply>,
        replyWithId: HelpPostReply
    ): FieldsAndValuesUpdateDSL.() -> Unit =
        { "replies" to (currentReplies + replyWithId) }

    fun deleteHelpPostReply(
        currentReplies: List<HelpPostReply>,
        replyId: String
    ): FieldsAndValuesUpdateDSL.() -> Unit {
        // The filtered list is computed each time the block runs, from the currentReplies captured
        // when this function was called.
        return {
            val updated = currentReplies.filter { it.id != replyId }
            "replies" to updated
        }
    }

    fun updateHelpPost(
        title: String,
        description: String,
        type: HelpPostType,
        category: HelpCategory
    ): FieldsAndValuesUpdateDSL.() -> Unit =
        {
            "title" to title
            "description" to description
            "type" to type
            "category" to category
        }

    fun updateHelpPostImage(newUrl: String): FieldsAndValuesUpdateDSL.() -> Unit =
        { "imageUrl" to newUrl }

    // --- Message helpers ---
    fun markMessageRead(): FieldsAndValuesUpdateDSL.() -> Unit =
        { "isRead" to true }

    private companion object {
        /**
         * Evaluated once, when the companion is first used. It is the functionsBaseUrl setting
         * with /checkStorageIntegrity appended, or the fixed fallback when that setting is absent.
         */
        val STORAGE_INTEGRITY_URL = loadFirebaseSettings().getProperty("functionsBaseUrl")?.let { "$it/checkStorageIntegrity" }
            ?: "https://functions.storage-check.example/checkStorageIntegrity"
    }
}
