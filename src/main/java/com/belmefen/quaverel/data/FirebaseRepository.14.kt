package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.PollResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class FirebaseRepository {
    private val firestore = SharedFirebase.firestore
    private val discussionsCollection = firestore.collection("discussions")
    private val pollResultsCollection = firestore.collection("pollResults")
    private val discussionsMetaDoc = firestore.collection("meta").document("discussions")

    private companion object

    // ════════════════════════════════════════════════════════════════════════
    // Poll Results
    // ════════════════════════════════════════════════════════════════════════

    /** Get the current user's result for a specific poll, or null. */
    suspend fun getMyPollResult(pollId: String, uid: String): PollResult? {
        // The read is recorded before the fetch, so it is counted even if get throws.
        FirestoreUsageGuard.recordRead("getMyPollResult")
        // The id joins pollId and uid with an underscore, so each user has at most one result per
        // poll; poll "p1" and user "u42" give "p1_u42".
        val docId = "${pollId}_${uid}"
        val doc = pollResultsCollection.document(docId).get()
        if (!doc.exists) return null
        return runCatching { doc.data<PollResult>() }.getOrNull()
    }

    /** Get all poll results for a specific poll. */
    suspend fun getPollResults(pollId: String): List<PollResult> {
        FirestoreUsageGuard.recordRead("getPollResults")
        val snapshot = pollResultsCollection
            .where { "pollId" equalTo pollId }
            .get()
        return snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            // Results that fail to decode are dropped, so the list can be shorter than the query's
            // document count.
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
                    runCatching { doc.toDiscussion() }
                        .getOrElse { throw DecodingException(doc.id, "discussions", it) }
                }
                .filter { it.hasGalleryAccess || it.status == "closed" }
        }
        .flowOn(Dispatchers.Default)

    /**
     * Unlike getDiscussionsFlow this keeps every discussion, and one undecodable document fails
     * the whole emission with DecodingException.
     */
    fun getAllDiscussionsFlow(): Flow<List<Discussion>> = discussionsCollection.snapshots()
        .guardedReads("getAllDiscussionsFlow")
        .map { snapshot ->
            snapshot.documents.map { doc ->
                runCatching { doc.toDiscussion() }
                    .getOrElse { throw DecodingException(doc.id, "discussions", it) }
            }
        }
        .flowOn(Dispatchers.Default)

    suspend fun getDiscussion(id: String): Discussion? {
        FirestoreUsageGuard.recordRead("getDiscussion")
        val doc = discussionsCollection.document(id).get()
        if (!doc.exists) return null
        // A document that fails to decode returns null, the same as a missing one, instead of
        // throwing as the flows do.
        return runCatching { doc.data<Discussion>() }.getOrNull()
    }

    /**
     * Emits "" when the meta document or its pinnedId field is absent.
     */
    fun getPinnedDiscussionIdFlow(): Flow<String> =
        discussionsMetaDoc.snapshots()
            .guardedReads("getPinnedDiscussionIdFlow")
            .map { snap ->
                if (!snap.exists) "" else snap.get<String?>("pinnedId") ?: ""
            }
            .flowOn(Dispatchers.Default)

}
