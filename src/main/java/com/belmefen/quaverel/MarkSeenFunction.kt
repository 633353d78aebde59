/*
 * Adapts the groups view model's markSeen into a plain two-argument function value that callers
 * can pass around.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.viewmodel.GroupsViewModel

class MarkSeenFunction(private val receiver: GroupsViewModel) : (String, Long) -> Unit {
    override fun invoke(p1: String, p2: Long) = receiver.markSeen(p1, p2)
}
