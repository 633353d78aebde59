package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.FlaggedItem
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
class FirebaseRepository(
    private val firestore: FirebaseFirestore
) {

    private val discussionsMetaDoc: DocumentReference = firestore.collection("app_meta").document("discussions")
    internal val discussionsCollection: CollectionReference = firestore.collection("discussions")
    private val flagsCollection: CollectionReference = firestore.collection("flags")

    suspend fun setPinnedDiscussion(discussionId: String) {
        // Counted before the call, so failed writes are counted too.
        FirestoreUsageGuard.recordWrite("setPinnedDiscussion")
        // set without merge replaces the whole meta document, so any other fields there are
        // dropped.
        discussionsMetaDoc.set(mapOf("pinnedDiscussionId" to discussionId))
    }

    suspend fun getFlagsByUser(uid: String): List<FlaggedItem> {
        FirestoreUsageGuard.recordRead("getFlagsByUser")
        // Results are returned newest first; with NONE, timestamps still pending on the server
        // read as null.
        val snapshot = flagsCollection.where { "authorId" equalTo uid }.get()
        // Documents that fail to decode are skipped rather than failing the whole read
        return snapshot.documents
            .mapNotNull { if (it.exists) runCatching { it.data<FlaggedItem>(ServerTimestampBehavior.NONE) }.getOrNull() else null }
            .sortedByDescending { it.timestamp }
    }

    suspend fun saveDiscussion(discussion: Discussion): String {
        FirestoreUsageGuard.recordWrite("saveDiscussion")
        // A random UUID becomes the document ID and is also written into the stored id, replacing
        // any id the passed discussion had.
        val docId = Uuid.random().toString()
        discussionsCollection.document(docId).set(discussion.copy(id = docId))
        return docId
    }

    private companion object
}
