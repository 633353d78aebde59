package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupJoinRequest
import dev.gitlive.firebase.firestore.FieldValue
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class FirebaseRepository(
    val db: FirebaseFirestore,
    val discussionsCollection: dev.gitlive.firebase.firestore.CollectionReference,
    val groupsCollection: dev.gitlive.firebase.firestore.CollectionReference,
    val groupJoinRequestsCollection: dev.gitlive.firebase.firestore.CollectionReference,
) {

    private companion object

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
        // All three fields go in one update, so readers never see a half-applied transform; update
        // fails if the group document does not exist.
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
        // The id is made on the client so the document id and the stored id field are the same
        // value.
        val newId = Uuid.random().toString()
        val requestGroup = groupsCollection.document(newId)
        requestGroup.set(group.copy(id = newId))
        return newId
    }

    /**
     * Documents without a groupId are dropped, and the set collapses several requests for one
     * group into one entry.
     */
    fun getMyJoinRequestsFlow(uid: String): Flow<Set<String>> =
        groupJoinRequestsCollection.where { "userId" equalTo uid }.snapshots()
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
                    // A document that fails to decode is dropped instead of failing the whole
                    // emission; NONE reads pending server timestamps as null.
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
                    // Undecodable documents are skipped, so one bad request cannot break the
                    // group's list.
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
            // Same skipping rule as the flows, so this list matches what they emit.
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
        FirestoreUsageGuard.recordWrite("approveJoinRequest")
        // Counted twice because the batch below holds two writes, the update and the delete.
        FirestoreUsageGuard.recordWrite("approveJoinRequest")
        // Both writes commit together, so a failed commit leaves the request in place and the
        // group unchanged. arrayUnion adds userId only if it is absent, so approving twice never
        // duplicates it.
        db.batch()
            .updateFields(groupsCollection.document(groupId)) {
                "history" to FieldValue.arrayUnion(userId)
            }
            .delete(groupJoinRequestsCollection.document(requestId))
            .commit()
    }
}
