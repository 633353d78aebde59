package com.belmefen.quaverel.ui

/** `itemContentType` getter: returns the content type for the item at [index]. */
class ArchivedItemContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; null means one shared type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
