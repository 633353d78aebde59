/*
 * Exposes a usage snapshot from FirestoreUsageGuard and the epoch-millisecond time it was read,
 * both captured when the view model is created.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel

import com.belmefen.quaverel.data.FirestoreUsageGuard
import com.belmefen.quaverel.model.FirestoreUsageSnapshot

import kotlin.time.Clock

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FirebaseUsageViewModel : ViewModel() {
    private val _snapshot = MutableStateFlow(FirestoreUsageGuard.snapshot())
    val snapshot: StateFlow<FirestoreUsageSnapshot> = _snapshot.asStateFlow()

    private val _lastFetchedAt = MutableStateFlow(Clock.System.now().toEpochMilliseconds())
    val lastFetchedAt: StateFlow<Long> = _lastFetchedAt.asStateFlow()

    /**
     * The snapshot is updated only here, so the UI shows the old figures until this is called, and
     * both values are replaced together.
     */
    fun refresh() {
        _snapshot.value = FirestoreUsageGuard.snapshot()
        _lastFetchedAt.value = Clock.System.now().toEpochMilliseconds()
    }
}
