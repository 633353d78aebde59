package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.FlaggedItem
import com.belmefen.quaverel.model.Reply
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.FieldValue
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class FirebaseRepository(
    private val discussionsCollection: CollectionReference,
    private val flagsCollection: CollectionReference
) {
    // ── Writes ──────────────────────────────────────────────────────────────

    suspend fun markDiscussionRemoved(id: String) {
        FirestoreUsageGuard.recordWrite("markDiscussionRemoved")
        discussionsCollection.document(id).updateFields {
            "status" to "removed"
        }
        // Runs only after the status update succeeds; if that update throws, the flags are kept.
        deleteFlagsForDiscussion(id)
    }

    suspend fun markDiscussionResolved(id: String, message: String) {
        FirestoreUsageGuard.recordWrite("markDiscussionResolved")
        discussionsCollection.document(id).updateFields {
            "status" to "resolved"
            "resolved_message" to message
        }
    }

    suspend fun updateResolvedMessage(id: String, message: String) {
        FirestoreUsageGuard.recordWrite("updateResolvedMessage")
        discussionsCollection.document(id).updateFields {
            "resolved_message" to message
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
            "notify_on_reply" to notify
        }
    }

    suspend fun updateDiscussionLikes(discussionId: String, uid: String, liked: Boolean) {
        FirestoreUsageGuard.recordWrite("updateDiscussionLikes")
        // arrayUnion adds uid only if absent and arrayRemove of an absent uid does nothing, so
        // repeated likes or unlikes leave at most one entry.
        discussionsCollection.document(discussionId).updateFields {
            "likes" to if (liked) FieldValue.arrayUnion(uid) else FieldValue.arrayRemove(uid)
        }
    }

    /**
     * Replaces the entire replies field with updatedReplies; replies missing from it are removed
     * from the document.
     */
    suspend fun updateReplyLikes(discussionId: String, updatedReplies: List<Reply>) {
        FirestoreUsageGuard.recordWrite("updateReplyLikes")
        discussionsCollection.document(discussionId).updateFields {
            "replies" to updatedReplies
        }
    }

    suspend fun hideDiscussion(id: String) {
        FirestoreUsageGuard.recordWrite("hideDiscussion")
        discussionsCollection.document(id).updateFields {
            "hidden" to true
        }
    }

    suspend fun unhideDiscussion(id: String) {
        FirestoreUsageGuard.recordWrite("unhideDiscussion")
        discussionsCollection.document(id).updateFields {
            "hidden" to false
        }
    }

    /**
     * The whole replies array is rewritten, so currentReplies must be the complete list. If
     * replyId matches no reply, the list is written back unchanged.
     */
    suspend fun hideReply(discussionId: String, replyId: String, currentReplies: List<Reply>) {
        FirestoreUsageGuard.recordWrite("hideReply")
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
        // One UUID serves as both the document key and the stored id, so the two always match.
        val flagId = Uuid.random()
        val flagWithId = flag.copy(id = flagId.toString())
        flagsCollection.document(flagId.toString()).set(flagWithId)
        return flagId.toString()
    }

    fun getMyFlagsFlow(uid: String): Flow<Map<String, FlaggedItem>> {
        // Decoding runs on Dispatchers.Default, not on the collector's dispatcher.
        return guardedReads(
            flagsCollection
                .where { "reporterUid" equalTo uid }
                .snapshots(),
            "getMyFlagsFlow"
        ).map { snap ->
            snap.documents.mapNotNull { doc ->
                try {
                    val f = doc.data<FlaggedItem>()
                    // Keyed by discussionId, so when one reporter has several flags on the same
                    // discussion, toMap keeps only the last document in the snapshot.
                    f.discussionId to f
                } catch (e: Exception) {
                    // A document that fails to decode as FlaggedItem is left out of the map rather
                    // than failing the whole flow.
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

    private companion object
}
