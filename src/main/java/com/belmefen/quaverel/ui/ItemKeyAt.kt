/*
 * Adapts a per-item key function to an index lookup over a list.
 */
package com.belmefen.quaverel.ui

private class ItemKeyAt<T>(
    private val key: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
