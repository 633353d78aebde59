/*
 * Enumerates admin action kinds, each encoded by kotlinx.serialization under its fixed snake_case
 * name.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AdminActionType {
    /**
     * Encoded names come from SerialName rather than constant names, so editing a string breaks
     * decoding of data written earlier.
     */
    @SerialName("join_request_approved") JOIN_REQUEST_APPROVED,
    @SerialName("join_request_rejected") JOIN_REQUEST_REJECTED,
    @SerialName("flag_resolved")         FLAG_RESOLVED,
    @SerialName("discussion_resolved")   DISCUSSION_RESOLVED,
    @SerialName("user_role_changed")     USER_ROLE_CHANGED,
    @SerialName("group_request_approved") GROUP_REQUEST_APPROVED,
    @SerialName("group_request_rejected") GROUP_REQUEST_REJECTED,
}
