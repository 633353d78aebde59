/*
 * Adapts a per-item content-type function to an index lookup over a list.
 */
package com.belmefen.quaverel.ui

private class ItemContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
