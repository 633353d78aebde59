/*
 * Maps a list index to the key of the item at that index.
 */
package com.belmefen.quaverel.ui

class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key.invoke(items[i])
}
