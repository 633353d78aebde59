/*
 * Marks where a poll belongs, serialized as the lowercase names below.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PollLocation {
    /**
     * Poll's default location.
     */
    @SerialName("discussions") DISCUSSIONS,
    @SerialName("group") GROUP,
}
