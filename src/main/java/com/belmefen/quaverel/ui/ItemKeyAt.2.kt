/*
 * Index-based key lookup that applies key to the item at index.
 */
package com.belmefen.quaverel.ui

class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
