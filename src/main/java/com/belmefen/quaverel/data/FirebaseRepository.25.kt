package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.GroupJoinRequest
import com.belmefen.quaverel.model.HelpPost
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.FieldValue
import dev.gitlive.firebase.storage.storage
import kotlin.time.Clock
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class FirebaseRepository(
    private val appMetaDoc: DocumentReference,
    internal val groupsCollection: CollectionReference,
    internal val groupJoinRequestsCollection: CollectionReference,
    internal val helpPostsCollection: CollectionReference,
) {
    private companion object


    suspend fun removeGroupMember(groupId: String, userId: String) {
        FirestoreUsageGuard.recordWrite("removeGroupMember")
        groupsCollection.document(groupId).updateFields { "members" to FieldValue.arrayRemove(userId) }
    }

    suspend fun leaveGroup(groupId: String, uid: String) {
        FirestoreUsageGuard.recordWrite("leaveGroup")
        // Both arrays change in one update; arrayRemove leaves an array that lacks uid unchanged.
        groupsCollection.document(groupId).updateFields {
            "members" to FieldValue.arrayRemove(uid)
            "moderators" to FieldValue.arrayRemove(uid)
        }
    }

    suspend fun rejectJoinRequest(requestId: String) {
        FirestoreUsageGuard.recordWrite("rejectJoinRequest")
        groupJoinRequestsCollection.document(requestId).delete()
    }

    suspend fun requestJoinGroup(groupId: String, uid: String) {
        FirestoreUsageGuard.recordWrite("requestJoinGroup")
        val id = Uuid.random().toString()
        // The same random id is both the document key and the request's own id, so
        // rejectJoinRequest can delete by it. The timestamp is epoch milliseconds.
        groupJoinRequestsCollection.document(id).set(GroupJoinRequest(id, groupId, uid, Clock.System.now().toEpochMilliseconds()))
    }

    suspend fun getMinVersionBuild(): Long? {
        FirestoreUsageGuard.recordRead("getMinVersionBuild")
        // Returns null when the document is absent or the field can't be read as a Long;
        // runCatching swallows the decode error instead of throwing.
        return appMetaDoc.get().takeIf { it.exists }?.let { runCatching { it.get<Long?>("minVersionBuild") }.getOrNull() }
    }

    suspend fun uploadImage(bytes: ByteArray, folder: String): String {
        val id = Uuid.random().toString()
        // A fresh UUID per upload keeps files in one folder from overwriting each other.
        val ref = Firebase.storage.reference.child("$folder/$id.jpg")
        ref.putByteArray(bytes)
        return ref.getDownloadUrl()
    }

    /**
     * Expects a download URL like the one uploadImage returns.
     */
    suspend fun deleteImage(url: String) {
        Firebase.storage.getReferenceFromUrl(url).delete()
    }

    /**
     * Unlike getAllHelpPostsFlow, this drops every post whose accepterUserId is non-empty.
     */
    fun getHelpPostsFlow(): Flow<List<HelpPost>> =
        guardedReads(helpPostsCollection.snapshots(), "getHelpPostsFlow")
            .map { snapshot -> snapshot.documents.mapNotNull { it.data<HelpPost>() }.filter { it.accepterUserId == "" } }
            .flowOn(Dispatchers.Default) // snapshot normalization + decode work off the main thread

    fun getAllHelpPostsFlow(): Flow<List<HelpPost>> =
        guardedReads(helpPostsCollection.snapshots(), "getAllHelpPostsFlow")
            .map { it.documents.mapNotNull { doc -> doc.data<HelpPost>() } }
            .flowOn(Dispatchers.Default)
}
