package com.belmefen.quaverel.ui

/** `itemKey` getter: returns the key for the item at [index]. */
class ArchivedItemKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
