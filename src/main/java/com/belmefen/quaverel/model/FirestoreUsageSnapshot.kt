package com.belmefen.quaverel.model

/**
 * Current Firestore read and write usage within the window, measured against the configured thresholds.
 */
data class FirestoreUsageSnapshot(
    val windowMs: Long,
    val cooldownMs: Long,
    val readThreshold: Int,
    val aggregateReadThreshold: Int,
    val writeThreshold: Int,
    val aggregateWriteThreshold: Int,
    val isReadTripped: Boolean,
    val remainingReadCooldownMs: Long?,
    val isWriteTripped: Boolean,
    val remainingWriteCooldownMs: Long?,
    val aggregateReadCount: Int,
    val aggregateWriteCount: Int,
    val operationCounts: List<FirestoreUsageOperationCount>
)
