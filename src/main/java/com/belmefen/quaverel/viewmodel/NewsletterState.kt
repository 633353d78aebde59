/*
 * A closed set of newsletter screen states, so a when over it can be exhaustive without an else
 * branch.
 */
package com.belmefen.quaverel.viewmodel

/** What the newsletter screen shows: nothing yet, the list or PDF loading, a failure, or a PDF on disk. */
sealed class NewsletterState {
    data object Idle : NewsletterState()
    data object Fetching : NewsletterState()
    data object Downloading : NewsletterState()
    /**
     * message is null when no failure text is available.
     */
    data class Error(val message: String? = null) : NewsletterState()
    data class Ready(val path: String, val filename: String) : NewsletterState()
}
