package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Reply
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.firestore
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

class FirebaseRepository(private val onSubscribed: () -> Unit = {}) {

    private val db = Firebase.firestore
    private val discussionsCollection = db.collection("discussions")
    private val archivedDeletedDiscussionsCollection = db.collection("archived_deleted_discussions")
    private val flagsCollection get() = db.collection(FLAG_COLLECTION)

    // ─── Reply management ──────────────────────────────────────────────────
    // The new reply and its entry in replyParents are written in a single update.

    @OptIn(ExperimentalUuidApi::class)
    suspend fun addReply(discussionId: String, reply: Reply, parentReplyId: String = "") {
        // Replies without an id get a random UUID so their replyParents key is never empty.
        val replyWithId = if (reply.id.isEmpty()) reply.copy(id = Uuid.random().toString()) else reply
        // A missing discussion counts as having no replies or parents, so the first reply creates
        // both fields.
        val current = getDiscussion(discussionId)
        val newReplies = (current?.replies ?: emptyList()) + replyWithId
        val newParents = (current?.replyParents ?: emptyMap()) + (replyWithId.id to parentReplyId)
        FirestoreUsageGuard.recordWrite("addReply")
        discussionsCollection.document(discussionId).updateFields {
            "replies" to newReplies
            "replyParents" to newParents
        }
    }

    suspend fun deleteDiscussion(id: String) {
        // The discussion is copied to the archive before the delete. If it no longer exists,
        // nothing is archived but the delete still runs.
        getDiscussion(id)?.let { d ->
            FirestoreUsageGuard.recordWrite("deleteDiscussion.archive")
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
        // The new list comes from the caller's currentReplies, not a fresh read, and replaces the
        // stored replies. replyParents is left unchanged.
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

}
