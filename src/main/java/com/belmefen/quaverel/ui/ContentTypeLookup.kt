/*
 * Maps a list index to the content type that the supplied function gives for that item. An index
 * outside items throws.
 */
package com.belmefen.quaverel.ui

public class ContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    public override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
