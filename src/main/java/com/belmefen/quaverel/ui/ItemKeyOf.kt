/*
 * Turns a per-post key function into a per-index one, and an out-of-range index throws
 * IndexOutOfBoundsException.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.GroupPost

private class ItemKeyOf(
    private val key: (GroupPost) -> String,
    private val items: List<GroupPost>,
) : (Int) -> String {
    override fun invoke(index: Int): String = key(items[index])
}
