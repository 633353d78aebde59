/*
 * Adapts a key function that takes an index and a discussion into one that takes only the index,
 * looking the discussion up in the list.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Discussion

class IndexedKeyFunction(private val key: (index: Int, Discussion) -> Any?, private val items: List<Discussion>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list throws here before key is ever called.
        return key(index, items[index])

    }

}
