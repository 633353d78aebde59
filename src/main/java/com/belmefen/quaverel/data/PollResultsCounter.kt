package com.belmefen.quaverel.data

/** Counts the poll results of a user; a failed read counts as 0. */
internal class PollResultsCounter(
    private val repository: FirebaseRepository,
    private val uid: String
) {
    /**
     * runCatching turns any failure of the query into 0, so a caller cannot tell an empty result
     * from a failed read.
     */
    suspend fun count(): Int = runCatching {
        // The read is recorded before the query runs, so it counts even when the query fails.
        FirestoreUsageGuard.recordRead("getUserDeletionImpact.pollResults")
        repository.pollResultsCollection
            .where { "userId" equalTo uid }
            .get()
            .documents
            .size
    }.getOrDefault(0)
}
