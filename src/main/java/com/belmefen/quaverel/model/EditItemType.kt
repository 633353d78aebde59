/*
 * Lists the kinds of editable text item, each serialized under its snake_case SerialName rather
 * than its constant name.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EditItemType {
    /**
     * Changing one of these strings stops earlier encoded values from decoding.
     */
    @SerialName("discussion_description")
    DISCUSSION_DESCRIPTION,
    @SerialName("discussion_reply")
    DISCUSSION_REPLY,
    @SerialName("help_post_description")
    HELP_POST_DESCRIPTION,
    @SerialName("group_post_body")
    GROUP_POST_BODY,
    @SerialName("group_post_comment")
    GROUP_POST_COMMENT,
}
