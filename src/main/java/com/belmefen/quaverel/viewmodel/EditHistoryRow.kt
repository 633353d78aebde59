package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.EditItemType

/** One edit of an item: the text it replaced and the text that replaced it (null once the item is gone). */
data class EditHistoryRow(
    val itemType: EditItemType,
    val itemId: String,
    val editedBy: String,
    val editedAt: Long,
    val previousText: String,
    val newText: String?,
)
