/*
 * Serializable property record; empty-string defaults let kotlinx decoding accept input missing
 * any field.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

@Serializable
data class PropertyResident(
    val address: String = "",
    val lastName: String = "",
    val residents: String = "",
)
