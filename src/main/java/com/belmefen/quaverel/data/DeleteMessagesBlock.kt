/*
 * Deletes the given message ids from one user's messages collection, using a Firestore write batch
 * for each group of ids.
 */
package com.belmefen.quaverel.data

internal class DeleteMessagesBlock(
    private val ids: List<String>,
    private val repository: FirebaseRepository,
    private val uid: String,
) {
    suspend operator fun invoke() {
        // Groups of 500 stay within Firestore's batch limit; 1,200 ids give batches of 500, 500
        // and 200, each committed before the next begins.
        ids.chunked(500).forEach { chunk ->
            var batch = repository.db.batch()
            chunk.forEach { id ->
                batch = batch.delete(repository.userMessagesCollection(uid).document(id))
            }
            batch.commit()
        }
    }
}
