package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/**
 * A poll; dates are epoch millis. A poll with an empty [groupId] belongs to the discussions board.
 */
@Serializable
data class Poll(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val questions: List<PollQuestion> = emptyList(),
    val createdBy: String = "",
    val createdAt: Long = 0L,
    val startDate: Long = 0L,
    val endDate: Long = 0L,
    val status: PollStatus = PollStatus.DRAFT,
    val location: PollLocation = PollLocation.DISCUSSIONS,
    val groupId: String = "",
)

// ── Helpers for time-based poll status ───────────────────────────────────────

/** Returns true if this poll is still active and its endDate has passed by more than 24 hours. */
fun Poll.isPastEnd(nowMs: Long): Boolean =
    status == PollStatus.ACTIVE && endDate > 0 && nowMs > endDate + 86_400_000L

/** Patches status → COMPLETED in memory when endDate+24h has passed. */
fun Poll.withEndApplied(nowMs: Long): Poll =
    if (isPastEnd(nowMs)) copy(status = PollStatus.COMPLETED) else this

/** True when the poll is completed or closed. */
fun Poll.isFinished(): Boolean =
    status == PollStatus.COMPLETED || status == PollStatus.CLOSED
