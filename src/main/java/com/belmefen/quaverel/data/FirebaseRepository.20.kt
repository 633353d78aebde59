package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.AdminActionLog
import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.model.EditItemType
import com.belmefen.quaverel.model.EditLog
import com.belmefen.quaverel.model.EditLogEntry
import kotlin.time.Clock
import kotlin.uuid.Uuid

class FirebaseRepository {

    private val editsCollection = firestore.collection(EDITS_COLLECTION)
    private val adminActionsCollection = firestore.collection(ADMIN_ACTIONS_COLLECTION)

    // --- Edit Logs ---

    suspend fun logEdit(
        itemType: EditItemType,
        itemId: String,
        parentId: String,
        postId: String,
        editorUid: String,
        previousText: String
    ) {
        val newEntry = EditLogEntry(
            previousText = previousText,
            editedBy = editorUid,
            timestamp = Clock.System.now().toEpochMilliseconds(),
        )
        // One read is counted per call, even when no log document exists yet.
        FirestoreUsageGuard.recordRead("logEdit")
        val docRef = editsCollection.document(itemId)
        val existing = docRef.get()
        // An existing log that fails to decode is treated as empty
        val existingLog = if (existing.exists) runCatching {
            existing.data<EditLog>()
        }.getOrNull() else null
        // One document per item id, so item type, parent and post ids take this call's values
        // while earlier entries carry over and the new entry is always last.
        val logEntry = EditLog(
            itemId = itemId,
            itemType = itemType,
            parentId = parentId,
            postId = postId,
            entries = (existingLog?.entries ?: emptyList()) + newEntry
        )
        FirestoreUsageGuard.recordWrite("logEdit")
        // set replaces the whole document, so the entry list must already hold every earlier entry
        // or those entries are lost.
        docRef.set(logEntry)
    }

    // --- Admin Actions ---

    suspend fun logAdminAction(
        type: AdminActionType,
        targetId: String,
        targetLabel: String,
        performedBy: String,
        detail: String = ""
    ) {
        FirestoreUsageGuard.recordWrite("logAdminAction")
        // A fresh random id per call gives each admin action its own document, never overwriting
        // one; the same id is also stored in the record.
        val id = Uuid.random().toString()
        adminActionsCollection.document(id).set(
            AdminActionLog(
                id = id,
                type = type,
                targetId = targetId,
                targetLabel = targetLabel,
                performedBy = performedBy,
                timestamp = Clock.System.now().toEpochMilliseconds(),
                detail = detail
            )
        )
    }

    private companion object
}
