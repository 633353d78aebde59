package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.GroupJoinRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Group ids of all join requests sent by the given user; documents that are missing or fail to decode are skipped.
fun FirebaseRepository.getMyJoinRequestsFlow(uid: String): Flow<Set<String>> =
    db
        .collectionGroup("joinRequests")
        .where { "requestingUserId" equalTo uid }
        .snapshots
            .map { snapshot ->
                snapshot.documents.mapNotNull { doc ->
                    if (!doc.exists) {
                        // Collection-group snapshots can include missing documents; they
                        // contribute no group id.
                        null
                    } else {
                        // A decode failure drops only this document, so one malformed request
                        // never fails the whole emission.
                        runCatching { doc.data<GroupJoinRequest>() }.getOrNull()
                    }
                }.map { it.groupId }.toSet()
            }
