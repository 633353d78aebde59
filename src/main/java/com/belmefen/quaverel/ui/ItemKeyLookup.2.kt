/*
 * Turns a list index into the key function's result for the item at that index.
 */
package com.belmefen.quaverel.ui

public class ItemKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    public override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
