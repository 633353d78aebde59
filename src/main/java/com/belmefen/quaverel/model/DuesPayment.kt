/*
 * Serializable payment amount and date, each defaulting to zero when missing.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

@Serializable
data class DuesPayment(
    val amount: Double = 0.0,
    val datePaid: Long = 0L,
)
