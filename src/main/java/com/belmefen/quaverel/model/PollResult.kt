/*
 * A serializable poll submission; every field has a default, so decoding tolerates missing keys.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

@Serializable
data class PollResult(
    val id: String = "",
    val pollId: String = "",
    val userId: String = "",
    val answers: List<PollAnswer> = emptyList(),
    val submittedAt: Long = 0L
)
