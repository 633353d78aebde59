/*
 * Three flag states, each written by kotlinx.serialization as its lowercase @SerialName string.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FlagStatus {
    @SerialName("pending") PENDING,
    @SerialName("removed") REMOVED,
    @SerialName("cleared") CLEARED
}
