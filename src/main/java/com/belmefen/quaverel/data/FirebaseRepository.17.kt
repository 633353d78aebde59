package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.FlaggedItem
import dev.gitlive.firebase.firestore.CollectionReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class FirebaseRepository(
    private val discussionsCollection: CollectionReference,
    private val flagsCollection: CollectionReference,
) {

    private companion object
    
    /**
     * Delete all flags for a specific reply in a discussion
     */
    suspend fun deleteFlagsForReply(discussionId: String, replyId: String) {
        FirestoreUsageGuard.recordRead("deleteFlagsForReply")
        // The query takes only discussionId; replyId is matched on the client after the fetch.
        val query = flagsCollection.where { replyFlagsFilter(discussionId, this) }
        val flags = query.get().documents.mapNotNull {
            // Documents that are missing or fail to decode as FlaggedItem are skipped, so they are
            // never deleted here.
            if (it.exists) runCatching { it.data<FlaggedItem>() }.getOrNull() else null
        }.filter { it.replyId == replyId }
        // Deletes run one at a time, so a failure stops the loop and leaves the remaining flags in
        // place.
        for (flag in flags) {
            FirestoreUsageGuard.recordWrite("deleteFlagsForReply")
            flagsCollection.document(flag.id).delete()
        }
    }
    
    /**
     * Delete all flags associated with a discussion
     */
    private suspend fun deleteFlagsForDiscussion(discussionId: String) {
        FirestoreUsageGuard.recordRead("deleteFlagsForDiscussion")
        val query = flagsCollection.where { discussionFlagsFilter(discussionId, this) }
        val docs = query.get().documents
        for (doc in docs) {
            // Documents are deleted by their own id without decoding, so malformed flags are
            // removed too.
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
        val snapshots = flagsCollection.where { flowFlagsFilter(discussionId, this) }.snapshots()
            .guardedReads("getFlagsForDiscussionFlow")
        // Undecodable documents are dropped from each emitted list instead of failing the flow.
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
        // set without merge replaces the whole stored document with this Discussion.
        discussionsCollection.document(discussion.id).set(discussion)
    }

}
