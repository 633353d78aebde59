/*
 * Models one poll question; every field has a default, so decoding tolerates missing keys.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

@Serializable
data class PollQuestion(
    val id: String = "",
    val prompt: String = "",
    val type: PollQuestionType = PollQuestionType.SHORT_ANSWER,
    val options: List<String> = emptyList()
)
