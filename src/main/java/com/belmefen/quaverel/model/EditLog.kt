package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding accepts records that omit any field.
 */
@Serializable
data class EditLog(
    val itemId: String = "",  // ID of the edited item
    val itemType: EditItemType = EditItemType.DISCUSSION_DESCRIPTION,
    val parentId: String = "",  // ID of the parent thread of a comment
    val postId: String = "",    // ID of the discussion post
    val entries: List<EditLogEntry> = emptyList()
)
