/*
 * Builds one Firestore write batch per chunk of ids, adds an isRead field update for each message
 * document, and commits each batch before building the next.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL

// Sets "isRead" on the user's messages, committing one batch per chunk of 500 ids.
internal class MessagesReadCommit(
    private val ids: List<String>,
    private val repository: FirebaseRepository,
    private val uid: String,
    private val read: Boolean
) {
    suspend operator fun invoke() {
        // For example, 1,200 ids give chunks of 500, 500 and 200, so three batches are committed;
        // an empty list commits nothing.
        ids.chunked(500).forEach { ids ->
            ids.fold(repository.db.batch()) { batch, id ->
                batch.updateFields(
                    repository.userMessagesCollection(uid).document(id)
                ) {
                    addIsReadField()
                }
            }.commit()
        }
    }

    private fun FieldsAndValuesUpdateDSL.addIsReadField() {
        fieldAndValueToAdd += SetMessagesReadField(
            dsl = this@addIsReadField,
            key = "isRead",
            value = read
        )
    }
}
