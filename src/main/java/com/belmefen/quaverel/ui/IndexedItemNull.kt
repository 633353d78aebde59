package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Discussion

class IndexedItemNull(private val items: List<Discussion>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is looked up, but every item has the same (null) content type.
        items[index]
        // Always null, so every discussion shares one content type; an out-of-range index still
        // throws first.
        return null
    }
}
