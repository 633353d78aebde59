package com.belmefen.quaverel.ui

/** `itemKey` getter for `LazyColumn.items(...)`: returns the key for the item at [index]. */
class PostItemKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; the key lambda receives the
     * raw element.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
