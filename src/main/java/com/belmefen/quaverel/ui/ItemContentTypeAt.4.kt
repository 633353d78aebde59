package com.belmefen.quaverel.ui

/**
 * Index-based companion to [ItemKeyAt] for `contentType`: returns the content type that
 * [contentType] gives for the item at each index of [items].
 */
class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Items sharing a content type can reuse each other's composition; an index outside items
     * throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
