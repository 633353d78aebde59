/*
 * Orders Message objects newest first by sentAt. Non-Message arguments fail the cast with
 * ClassCastException.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Message

private class MessageSentAtDescendingComparator : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        val x = a as Message
        val y = b as Message
        return compareValues(y.sentAt, x.sentAt)
    }
}
