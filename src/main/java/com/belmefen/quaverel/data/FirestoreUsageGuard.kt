package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.FirestoreUsageOperationCount
import com.belmefen.quaverel.model.FirestoreUsageSnapshot
import com.belmefen.quaverel.platform.logFbCall
import com.belmefen.quaverel.platform.recordNonFatal

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.time.Clock

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Client-side safeguard against runaway Firestore activity: a short-window ceiling on
 * how much the app reads from / writes to Firestore, per operation and in aggregate.
 *
 * When a ceiling is crossed, further calls of that kind are rejected for a cooldown,
 * a diagnostic is published via [alert], and a non-fatal issue is recorded.
 *
 * All state is guarded by [lock].
 */
object FirestoreUsageGuard {
    /** Length of the counting window. */
    private const val WINDOW_MS = 10_000L

    /** Reads of any single operation allowed per [WINDOW_MS]. */
    private const val READ_THRESHOLD = 40

    /** Total reads across all operations allowed per [WINDOW_MS]. */
    private const val AGGREGATE_READ_THRESHOLD = 80

    /** Writes of any single operation allowed per [WINDOW_MS]. */
    private const val WRITE_THRESHOLD = 15

    /** Total writes across all operations allowed per [WINDOW_MS]. */
    private const val AGGREGATE_WRITE_THRESHOLD = 25

    /** How long Firestore calls are blocked after a ceiling is tripped. */
    private const val COOLDOWN_MS = 30_000L

    /**
     * Callers get this generic text; the detailed diagnostic goes only to alert, logs and the
     * non-fatal report.
     */
    private const val FRIENDLY_MESSAGE =
        "Too many actions right now — please wait a moment and try again."

    /**
     * Thrown when a ceiling is crossed, or when Firestore activity is still inside the
     * cooldown window.
     */
    class FirestoreUsageGuardTrippedException(message: String) : Exception(message)

    private val lock = ReentrantLock()
    private val readCounters = mutableMapOf<String, WindowedCounter>()
    private val writeCounters = mutableMapOf<String, WindowedCounter>()
    private val aggregateReadCounter = WindowedCounter(WINDOW_MS)
    private val aggregateWriteCounter = WindowedCounter(WINDOW_MS)
    private var readTripped = false
    private var readTrippedUntilMs = 0L
    private var writeTripped = false
    private var writeTrippedUntilMs = 0L
    private var pauseDepth = 0  // >0 while inside withMonitoringPaused

    private val _alert = MutableStateFlow<String?>(null)
    val alert: StateFlow<String?> = _alert.asStateFlow()

    /** Records a read against [op] and enforces the read cap. */
    fun recordRead(op: String) = record(op, isWrite = false)

    /** Records a write against [op] and enforces the (lower) write cap. */
    fun recordWrite(op: String) = record(op, isWrite = true)

    /**
     * Only hides the diagnostic; it does not end an active cooldown.
     */
    fun clearAlert() {
        _alert.value = null
    }

    /**
     * Runs [block] with enforcement paused — calls made meanwhile are not counted
     * against the limit and cannot trip it.
     */
    suspend fun <T> withMonitoringPaused(block: suspend () -> T): T {
        // Depth rather than a flag lets paused blocks nest; monitoring resumes only when the
        // outermost block exits.
        lock.withLock { pauseDepth++ }
        return try {
            block()
        } finally {
            // Decrement in finally so an exception or cancellation in block never leaves
            // monitoring paused forever.
            lock.withLock { pauseDepth-- }
        }
    }

    /** Current counts and cooldown state. */
    fun snapshot(): FirestoreUsageSnapshot {
        lock.withLock {
            val now = Clock.System.now().toEpochMilliseconds()
            // The tripped flag is only cleared lazily by the next record call, so the cooldown end
            // time is compared here as well.
            val currentlyTripped = readTripped && now < readTrippedUntilMs
            val currentlyWriteTripped = writeTripped && now < writeTrippedUntilMs
            val perOperation =
                readCounters.map { (op, counter) ->
                    FirestoreUsageOperationCount(
                        op,
                        false,
                        counter.currentCount(),
                    )
                } +
                    writeCounters.map { (op, counter) ->
                        FirestoreUsageOperationCount(
                            op,
                            true,
                            counter.currentCount(),
                        )
                    }
            // Only operations with a nonzero count in the current window are listed, highest count
            // first.
            return FirestoreUsageSnapshot(
                WINDOW_MS,
                COOLDOWN_MS,
                READ_THRESHOLD,
                AGGREGATE_READ_THRESHOLD,
                WRITE_THRESHOLD,
                AGGREGATE_WRITE_THRESHOLD,
                currentlyTripped,
                if (currentlyTripped) readTrippedUntilMs - now else null,
                currentlyWriteTripped,
                if (currentlyWriteTripped) writeTrippedUntilMs - now else null,
                aggregateReadCounter.currentCount(),
                aggregateWriteCounter.currentCount(),
                perOperation
                    .filter { it.count > 0 }
                    .sortedByDescending { it.count },
            )
        }
    }

    /** Clears counts and cooldown state so a new session starts fresh. */
    fun resetForSessionChange() {
        lock.withLock {
            // Per-op counters are dropped rather than reset, so operations from the old session
            // disappear from snapshots.
            readCounters.clear()
            writeCounters.clear()
            aggregateReadCounter.reset()
            aggregateWriteCounter.reset()
            // The alert is left as it is, so a diagnostic from the previous session stays visible
            // until clearAlert.
            readTripped = false
            readTrippedUntilMs = 0L
            writeTripped = false
            writeTrippedUntilMs = 0L
        }
    }

    /** Test-only hook to reset every counter, cooldown, pause and alert between test cases. */
    internal fun resetForTest() {
        // ReentrantLock lets the nested withLock in resetForSessionChange reacquire the lock
        // already held here.
        lock.withLock {
            resetForSessionChange()
            pauseDepth = 0
            _alert.value = null
        }
    }

    private fun record(op: String, isWrite: Boolean) {
        lock.withLock {
            val kind = if (isWrite) "write" else "read"
            // While paused, calls skip the cooldown check too, so they succeed even during an
            // active cooldown.
            if (pauseDepth > 0) {
                logFbCall("$kind '$op' — paused, not counted")
                return
            }
            val now = Clock.System.now().toEpochMilliseconds()
            if (isWrite) {
                if (writeTripped) {
                    if (now < writeTrippedUntilMs) {
                        logFbCall("$kind '$op' — rejected, still in cooldown (${writeTrippedUntilMs - now}ms left)")
                        throw FirestoreUsageGuardTrippedException(FRIENDLY_MESSAGE)
                    }
                    // Once the cooldown has elapsed the flag is cleared and this call is counted
                    // normally, so the first call after cooldown starts fresh enforcement.
                    writeTripped = false
                }
            } else {
                if (readTripped) {
                    if (now < readTrippedUntilMs) {
                        logFbCall("$kind '$op' — rejected, still in cooldown (${readTrippedUntilMs - now}ms left)")
                        throw FirestoreUsageGuardTrippedException(FRIENDLY_MESSAGE)
                    }
                    readTripped = false
                }
            }
            val perOpCounter = if (isWrite) {
                writeCounters.getOrPut(op) { WindowedCounter(WINDOW_MS) }
            } else {
                readCounters.getOrPut(op) { WindowedCounter(WINDOW_MS) }
            }
            // Both the per-op and aggregate counters are bumped before any threshold check, so a
            // tripping call still adds to both counts.
            val opCount = perOpCounter.recordAndCount()
            val aggregateCount = if (isWrite) {
                aggregateWriteCounter.recordAndCount()
            } else {
                aggregateReadCounter.recordAndCount()
            }
            val opThreshold = if (isWrite) WRITE_THRESHOLD else READ_THRESHOLD
            val aggregateThreshold = if (isWrite) AGGREGATE_WRITE_THRESHOLD else AGGREGATE_READ_THRESHOLD
            logFbCall("$kind '$op' opCount=$opCount/$opThreshold aggregateCount=$aggregateCount/$aggregateThreshold")
            // Trips when either count exceeds its ceiling, so the 41st read of one op, or the 81st
            // read overall, within a window trips the read side.
            if (opCount > opThreshold || aggregateCount > aggregateThreshold) {
                // Only the side that overflowed is put in cooldown; reads keep working while
                // writes are blocked, and the reverse.
                if (isWrite) {
                    writeTripped = true
                    writeTrippedUntilMs = now + COOLDOWN_MS
                } else {
                    readTripped = true
                    readTrippedUntilMs = now + COOLDOWN_MS
                }
                val diagnostic =
                    "FirestoreUsageGuard tripped on '$op' (${if (isWrite) "write" else "read"}, " +
                        "opCount=$opCount/$opThreshold, aggregateCount=$aggregateCount/$aggregateThreshold)"
                logFbCall("$diagnostic — pausing Firestore calls for ${COOLDOWN_MS}ms")
                recordNonFatal(diagnostic)
                // StateFlow keeps just the latest diagnostic, so a later trip replaces an earlier
                // one.
                _alert.value = diagnostic
                // The call that crosses the ceiling is itself rejected, after it has already been
                // counted.
                throw FirestoreUsageGuardTrippedException(FRIENDLY_MESSAGE)
            }
        }
    }
}
