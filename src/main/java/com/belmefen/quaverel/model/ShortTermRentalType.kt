/*
 * Kinds of short-term rental, serialized as the strings Full, Casita and Rooms instead of the
 * constant names.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ShortTermRentalType {
    @SerialName("Full") FULL,
    @SerialName("Casita") CASITA,
    @SerialName("Rooms") ROOMS
}
