/*
 * Stored as the lowercase SerialName strings rather than the constant names, so renaming a
 * constant does not change stored data.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A requested group is PENDING until an admin makes it ACTIVE or REJECTED. */
@Serializable
enum class GroupStatus {
    @SerialName("pending") PENDING,
    @SerialName("active") ACTIVE,
    @SerialName("rejected") REJECTED
}
