/*
 * Discussion states; each constant serializes as its lowercase SerialName string, not its Kotlin
 * constant name.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DiscussionStatus {
    @SerialName("active")   ACTIVE,
    @SerialName("removed")  REMOVED,
    @SerialName("resolved") RESOLVED,
    @SerialName("hidden")   HIDDEN
}
