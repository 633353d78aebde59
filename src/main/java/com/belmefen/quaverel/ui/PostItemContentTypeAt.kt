package com.belmefen.quaverel.ui

/** `itemContentType` getter for `LazyColumn.items(...)`: returns the content type for the item at [index]. */
class PostItemContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Same index contract as the key getter; a null result means all items share one content type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
