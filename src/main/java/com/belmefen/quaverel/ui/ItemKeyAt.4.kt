package com.belmefen.quaverel.ui

/**
 * Maps an index in [items] to the key that [key] gives for the item at that index.
 */
class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index is outside items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
