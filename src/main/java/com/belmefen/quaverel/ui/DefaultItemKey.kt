/*
 * A key function that returns null for every item, whatever its input.
 */
package com.belmefen.quaverel.ui

private object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
