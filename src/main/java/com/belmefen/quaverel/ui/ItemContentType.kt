package com.belmefen.quaverel.ui

// Maps a lazy list index to the content type of the item at that index
class ItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Index must be within items; items[index] throws IndexOutOfBoundsException otherwise, so
     * items must be the same list the lazy list was built from.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
