package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.RejectedGroupArchive
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.firestore
import kotlin.time.Clock

/**
 * Firestore access for the groups, join requests, archived groups and polls collections.
 */
class FirebaseRepository {
    private val groupsCollection = Firebase.firestore.collection("groups")
    private val groupJoinRequestsCollection = Firebase.firestore.collection("groupJoinRequests")
    private val archivedGroupsCollection = Firebase.firestore.collection("archivedGroups")
    private val pollsCollection = Firebase.firestore.collection("polls")

    private companion object

    /**
     * Steps run in order: archive, join-request cleanup, poll cleanup, then group delete. Each
     * step logs and rethrows on failure, which skips the later steps. Because the group document
     * goes last, a failed call leaves the group in place and can be retried.
     */
    suspend fun archiveAndDeleteGroup(group: Group) {
        val currentUserId = getCurrentUserId()

        // Diagnostic: Print group details and creator info
        println("archiveAndDeleteGroup: groupId='${group.id}' createdBy='${group.createdBy}' currentUid='$currentUserId'")

        // Archive the group document into a canonical archive collection.
        try {
            FirestoreUsageGuard.recordWrite("archiveAndDeleteGroup.archive")
            // set() replaces any earlier archive with the same id, so a retry overwrites it with a
            // new rejectedAt instead of adding a copy.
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
            // One read is recorded for the whole query, however many documents it returns. Each
            // delete is recorded as a write.
            FirestoreUsageGuard.recordRead("archiveAndDeleteGroup.joinRequests")
            val orphaned = groupJoinRequestsCollection
                .where {
                    "groupId" equalTo group.id
                }.get()

            // Deletes run one at a time, so a failure partway leaves some requests deleted and the
            // rest in place.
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

            orphanedPolls.documents
                .mapNotNull { document ->
                    document.takeIf { it.exists }?.let {
                        // Polls that fail to decode are not deleted and stay linked to the removed
                        // group.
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
            groupsCollection.document(group.id).delete()
        } catch (e: Exception) {
            println("archiveAndDeleteGroup: DELETE FAILED: $e")
            throw e
        }
    }

}
