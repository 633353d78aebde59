package com.belmefen.quaverel.platform

import kotlinx.coroutines.flow.MutableStateFlow

actual object NotificationRouter {
    /**
     * A null value means nothing is pending; setting null clears the request.
     */
    actual val pendingDiscussionId = MutableStateFlow<String?>(null)
    actual val pendingGroupId = MutableStateFlow<String?>(null)
    actual val pendingNewsletterNav = MutableStateFlow(false)
    actual val pendingNewsletterRefresh = MutableStateFlow(false)

    actual fun setPendingDiscussionId(id: String?) {
        pendingDiscussionId.value = id
    }

    actual fun setPendingGroupId(id: String?) {
        pendingGroupId.value = id
    }

    // Navigates to the newsletter and asks it to refresh.
    actual fun requestOpenNewsletter() {
        pendingNewsletterNav.value = true
        pendingNewsletterRefresh.value = true
    }
}
