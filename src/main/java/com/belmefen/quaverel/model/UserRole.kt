/*
 * Serializable role enum whose constants are stored as lowercase names, with an admin check and a
 * ranking used for list sorting.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class UserRole {
    @SerialName("user")
    USER,
    @SerialName("restricted")
    RESTRICTED,
    @SerialName("member")
    MEMBER,
    @SerialName("admin")
    ADMIN,
    @SerialName("superadmin")
    SUPERADMIN;

    /**
     * Only ADMIN and SUPERADMIN count as admin; MEMBER does not.
     */
    val isAdmin get() = this == ADMIN || this == SUPERADMIN

    // Sort ranking for lists: higher roles sort first (ascending integer order)
    val sortOrder get() = when (this) {
        SUPERADMIN -> 0
        ADMIN      -> 1
        MEMBER     -> 2
        RESTRICTED -> 3
        USER       -> 4
    }
}
