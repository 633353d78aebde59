/*
 * Lists the engagement actions, each with a fixed point value; kotlinx serialization encodes and
 * decodes each constant by its SerialName string, not its Kotlin name.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EngagementAction(val points: Int) {
    @SerialName("selectAvatar")
    SELECT_AVATAR(5),

    @SerialName("flagItem")
    FLAG_ITEM(3),

    @SerialName("joinGroup")
    JOIN_GROUP(5),

    @SerialName("addGroupComment")
    ADD_GROUP_COMMENT(5),

    @SerialName("replyToDiscussion")
    REPLY_TO_DISCUSSION(5),

    @SerialName("provideFeedback")
    PROVIDE_FEEDBACK(8),

    @SerialName("createGroupPost")
    CREATE_GROUP_POST(8),

    @SerialName("createDiscussion")
    CREATE_DISCUSSION(10),

    /**
     * At 25 points, this is the highest value, 2.5 times CREATE_DISCUSSION's 10.
     */
    @SerialName("createGroup")
    CREATE_GROUP(25)
}
