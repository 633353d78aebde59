package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.ArchivedPoll
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.PollResult
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.firestore
import kotlin.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

// Data repository for Firebase operations
class FirebaseRepository {
    private val firestore = Firebase.firestore(FirebaseBackendFactory.requireFirebaseApp())

    // Collections
    private val pollsCollection = firestore.collection(FirestorePaths.Collections.POLLS)
    private val pollResultsCollection = firestore.collection(FirestorePaths.Collections.POLL_RESULTS)
    private val archivedDeletedPollsCollection =
        firestore.collection(FirestorePaths.Collections.ARCHIVED_DELETED_POLLS)

    suspend fun deletePoll(poll: Poll) {
        // This snapshot of results is what gets archived and deleted; results submitted after this
        // read are neither archived nor removed.
        val existingPollResults = getPollResults(poll.id)

        // A poll that has results is archived together with them before it is deleted.
        if (existingPollResults.isNotEmpty()) {
            try {
                // The write is counted before it is attempted, so failed writes still count.
                FirestoreUsageGuard.recordWrite("deletePoll.archive")
                archivedDeletedPollsCollection.document(poll.id).set(
                    ArchivedPoll(
                        poll = poll,
                        pollResults = existingPollResults,
                        deletedAtEpochMs = Clock.System.now().toEpochMilliseconds()
                    )
                )
            } catch (e: Exception) {
                println("deletePoll: ARCHIVE WRITE FAILED: $e")
                // Rethrowing stops the delete before any result or the poll is removed, so nothing
                // is lost without an archive copy.
                throw e
            }
        }

        // A failed result delete is only logged, so the poll is still deleted and that result
        // document can be left behind.
        for (pollResult in existingPollResults) {
            try {
                FirestoreUsageGuard.recordWrite("deletePoll.results")
                pollResultsCollection.document(pollResult.id).delete()
            } catch (e: Exception) {
                println("deletePoll: RESULT CLEANUP FAILED for ${pollResult.id}: $e")
            }
        }

        // Deleting the poll last means an archive failure leaves the poll and all its results in
        // place.
        FirestoreUsageGuard.recordWrite("deletePoll.delete")
        pollsCollection.document(poll.id).delete()
    }

    suspend fun submitPollResult(result: PollResult) {
        FirestoreUsageGuard.recordWrite("submitPollResult")
        // The document is keyed by result.id, so submitting the same id again overwrites the
        // earlier result.
        pollResultsCollection.document(result.id).set(result)
    }

    // Get all polls
    fun getAllPollsFlow(): Flow<List<Poll>> {
        return pollsCollection.snapshots().guardedReads("getAllPollsFlow").map { querySnapshot ->
            querySnapshot.documents.mapNotNull { documentSnapshot ->
                try {
                    // The document id replaces any id stored in the document body.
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
            PollQueries.activePollsOfType(groupId)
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
            // The enum constant's name is the match key, so renaming the constant changes which
            // polls this returns.
            PollQueries.activePollsOfType(CommunicationType.DISCUSSION.name)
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

    private companion object
}
