/*
 * Content-type lambda for lazy lists; every item's type is null.
 */
package com.belmefen.quaverel.ui

class IndexedItemContentType<T>(
    private val items: List<T>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
