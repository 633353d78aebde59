/*
 * Turns a per-post content-type function into a per-index one by looking up items[index], and an
 * out-of-range index throws.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.GroupPost

private class ItemContentTypeOf(
    private val contentType: (GroupPost) -> Nothing?,
    private val items: List<GroupPost>,
) : (Int) -> Nothing? {
    override fun invoke(index: Int): Nothing? = contentType(items[index])
}
