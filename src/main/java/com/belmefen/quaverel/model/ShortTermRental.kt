/*
 * Serializable record of one short-term rental; every property has a default, so input lacking a
 * field still decodes.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

@Serializable
data class ShortTermRental(
    val address: String = "",
    val lastVerifiedDate: Long = 0,
    val listingLink: String = "",
    val type: ShortTermRentalType = ShortTermRentalType.FULL,
)
