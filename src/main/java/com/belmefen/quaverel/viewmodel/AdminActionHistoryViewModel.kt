/*
 * Loads the admin action log newest first and exposes it as StateFlows, together with refresh,
 * error and last-fetch state. Each refresh fetches all actions, publishes them, then asks
 * userProvider to resolve performer names, which arrive through actorNames. The first refresh is
 * started from init.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.AdminActionLog

import kotlin.time.Clock

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AdminActionHistoryViewModel(
    private val repo: FirebaseRepository = FirebaseRepository(),
    private val userProvider: UserProvider
) : ViewModel() {

    private val _actions = MutableStateFlow<List<AdminActionLog>>(emptyList())
    val actions: StateFlow<List<AdminActionLog>> = _actions

    /**
     * Map from user ID to display name.
     * Filled in after the action log loads.
     */
    val actorNames: StateFlow<Map<String, String>> = userProvider.names

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing

    private val _lastFetchedAt = MutableStateFlow<Long?>(null)
    val lastFetchedAt: StateFlow<Long?> = _lastFetchedAt

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _isRefreshing.value = true
            try {
                val all = repo.getAllAdminActions()
                // The sort is descending by performedAt, so the most recent action comes first.
                val sorted = all.sortedByDescending { it.performedAt }
                _actions.value = sorted

                // Resolve display names for all performers in one call.
                val uids = sorted.map { it.performedBy }
                    .filter { it.isNotEmpty() }
                    .toSet()
                // Empty performer IDs are dropped and the set removes duplicates. Actions are
                // already published before this call.
                userProvider.resolveNames(uids)
                // This is set only when both the fetch and name resolution succeed.
                _lastFetchedAt.value = Clock.System.now().toEpochMilliseconds()
            } catch (e: Exception) {
                // A message-less exception shows as "Unknown error". A later successful refresh
                // does not clear this; only clearError does.
                _error.value = e.message ?: "Unknown error"
            }
            _isRefreshing.value = false
        }
    }

    fun clearError() { _error.value = null }
}
