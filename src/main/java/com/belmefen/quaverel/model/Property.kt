/*
 * Models one property record as an immutable value that kotlinx.serialization can encode and
 * decode.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding tolerates missing keys, and DuesPayment must itself be
 * serializable for this class to compile.
 */
@Serializable
data class Property(
    val address: String = "",
    val streetName: String = "",
    val streetNumber: String = "",
    val section: Int = 0,
    val lot: List<Int> = emptyList(),
    val nassourLot: Boolean = false,
    val duesLastPaid: String = "",
    val balanceDue2025: Double = 0.0,
    val claimedBy: List<String> = emptyList(),
    val duesSince: Int = 0,
    val duesPayments: List<DuesPayment> = emptyList()
)
