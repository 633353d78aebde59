/*
 * Stores a poll, its results and its archive time, all defaulted so absent fields still decode.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

@Serializable
data class ArchivedPoll(
    val poll: Poll = Poll(),
    val results: List<PollResult> = emptyList(),
    val archivedAt: Long = 0L
)
