/*
 * Singleton holding pending navigation targets as state flows that callers set and UI code can
 * collect.
 */
package com.belmefen.quaverel.platform

import kotlinx.coroutines.flow.MutableStateFlow

object NotificationRouter {
    val pendingDiscussionId = MutableStateFlow<String?>(null)
    val pendingGroupId = MutableStateFlow<String?>(null)
    /**
     * Nothing in this object resets the newsletter flags back to false.
     */
    val pendingNewsletterNav = MutableStateFlow(false)
    val pendingNewsletterRefresh = MutableStateFlow(false)

    fun setPendingDiscussionId(id: String?) {
        pendingDiscussionId.value = id
    }

    fun setPendingGroupId(id: String?) {
        pendingGroupId.value = id
    }

    // Navigates to the newsletter and asks it to refresh.
    fun requestOpenNewsletter() {
        pendingNewsletterNav.value = true
        pendingNewsletterRefresh.value = true
    }
}
