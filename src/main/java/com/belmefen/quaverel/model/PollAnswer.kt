/*
 * Holds the values given for one poll question, keyed by its id.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

@Serializable
data class PollAnswer(
    val questionId: String = "",
    val values: List<String> = emptyList(),
)
