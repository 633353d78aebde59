@file:JvmName("FirestoreUsageGuardKt")

package com.belmefen.quaverel.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Calls [FirestoreUsageGuard.recordRead] for each item this Flow emits, so every
 * emission counts against the read ceiling.
 */
fun <T> Flow<T>.guardedReads(op: String): Flow<T> = onEach {
    // Throws once the read ceiling is crossed or cooling down, which ends the collection with that
    // exception.
    FirestoreUsageGuard.recordRead(op)
}
