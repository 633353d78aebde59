package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Lot

/** Maps a list index to the content type of the item at that index. */
private class ItemContentTypeAt(
    private val contentType: (Lot) -> Any?,
    private val items: List<Lot>
) : (Int) -> Any? {
    /**
     * Throws for an index outside items, so the index must refer to the list given here.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
