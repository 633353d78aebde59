package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Lot

/** Maps a list index to the key of the item at that index. */
private class ItemKeyAt(
    private val key: (Lot) -> Any,
    private val items: List<Lot>
) : (Int) -> Any {
    /**
     * Throws for an index outside items; the key function should give each lot a distinct key.
     */
    override fun invoke(index: Int) = key(items[index])
}
