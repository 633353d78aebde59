package com.belmefen.quaverel.data

import kotlinx.coroutines.delay

// Per-workflow startup delay of step * STEP_MS milliseconds, so startup work
// can be staggered.
object StartupStagger {
    private const val STEP_MS = 400L

    suspend fun delayFor(step: Int) {
        // For example, step 3 waits 1200 ms; step 0 does not wait.
        delay(step * STEP_MS)
    }
}
