package com.belmefen.quaverel.ui

/**
 * Function that produces a content type for a list item with a custom
 * content type provided.
 *
 * @see LazyListScope.items (that specifies signature with `contentType: (item: T) -> Any?`)
 */
private class ManageUsersItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Resolves the index to its item before calling contentType, adapting the per-item contentType
     * signature to the index-based form; an index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
