package com.belmefen.quaverel.data

/** Counts the polls created by a user; a failed read counts as 0. */
internal class PollsCounter(
    private val repository: FirebaseRepository,
    private val uid: String
) {
    /**
     * Any exception yields 0, so zero polls and a failed read look the same to the caller.
     */
    suspend fun count(): Int = runCatching {
        // Recorded first, so a failing query still counts as one read.
        FirestoreUsageGuard.recordRead("getUserDeletionImpact.polls")
        repository.pollsCollection
            .where { "createdBy" equalTo uid }
            .get()
            .documents
            .size
    }.getOrDefault(0)
}
