/*
 * Key function that returns null for every item, whatever its value.
 */
package com.belmefen.quaverel.ui

object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
