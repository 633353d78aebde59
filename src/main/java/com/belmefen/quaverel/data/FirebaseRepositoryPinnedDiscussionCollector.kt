package com.belmefen.quaverel.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Emits an empty string when the document or its pinned id is missing.
fun FirebaseRepository.getPinnedDiscussionIdFlow(groupId: String): Flow<String> =
    db.collection("groups").document(groupId)
        .snapshots
        .map { doc ->
            if (doc.exists) doc.get<String?>("pinnedDiscussionId") ?: "" else ""
        }
