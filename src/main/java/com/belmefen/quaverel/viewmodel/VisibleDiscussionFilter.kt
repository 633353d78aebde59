/*
 * Returns the discussion only while the screen is visible, otherwise null.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Discussion

class VisibleDiscussionFilter {
    operator fun invoke(discussion: Discussion?, screenVisible: Boolean): Discussion? {
        return if (discussion == null || !screenVisible) null else discussion
    }
}
