/*
 * Backs a screen that lists live and archived polls for management. Creating it starts three loads
 * from the repository: group names, archived polls and live polls. The search query feeds both
 * filtered lists through combine, and each list is sorted newest first. Any failed load or delete
 * writes its message to one shared error flow, which stays set until clearError is called.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.ArchivedPoll
import com.belmefen.quaverel.model.Poll
import kotlin.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ManagePollsViewModel(
    private val repo: FirebaseRepository = FirebaseRepository()
) : ViewModel() {

    private val _polls = MutableStateFlow<List<Poll>>(emptyList())
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    private val _groupNames = MutableStateFlow<Map<String, String>>(emptyMap())
    val groupNames: StateFlow<Map<String, String>> = _groupNames

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing

    private val _lastFetchedAt = MutableStateFlow<Long?>(null)
    val lastFetchedAt: StateFlow<Long?> = _lastFetchedAt

    /**
     * Recomputed whenever the polls or the query change, and a blank query such as "  " keeps
     * every poll. WhileSubscribed(5000) keeps the upstream running for 5 seconds after the last
     * collector leaves.
     */
    val filteredPolls: StateFlow<List<Poll>> = combine(_polls, _searchQuery) { list, query ->
        val filtered = if (query.isBlank()) list
        else list.filter { it.title.contains(query, ignoreCase = true) }
        filtered.sortedByDescending { it.createdAt }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _archivedPolls = MutableStateFlow<List<ArchivedPoll>>(emptyList())
    val filteredArchivedPolls: StateFlow<List<ArchivedPoll>> =
        combine(_archivedPolls, _searchQuery) { list: List<ArchivedPoll>, query: String ->
            val filtered = if (query.isBlank()) list
            else list.filter { it.poll.title.contains(query, ignoreCase = true) }
            filtered.sortedByDescending { it.archivedAt }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    init {
        viewModelScope.launch {
            try {
                val allGroups = repo.getAllGroups()
                // associate keeps the last name seen when two groups share an id.
                _groupNames.value = allGroups.associate { it.id to it.name }
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }

        viewModelScope.launch {
            try {
                // Runs in parallel with the group load, so either one may set the error first.
                _archivedPolls.value = repo.getArchivedDeletedPolls()
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }

        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _isRefreshing.value = true
            try {
                _polls.value = repo.getAllPolls()
                // Set only on success, so a failed refresh keeps the previous time, or null if no
                // fetch has succeeded.
                _lastFetchedAt.value = Clock.System.now().toEpochMilliseconds()
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
            // Reached after success and after a caught Exception, so the refresh indicator clears
            // in both cases.
            _isRefreshing.value = false
        }
    }

    fun clearError() {
        _error.value = null
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun deletePoll(poll: Poll) {
        viewModelScope.launch {
            try {
                repo.deletePoll(poll)
                // The poll is removed by id only after the repository call returns, so a failed
                // delete leaves the list unchanged; filteredPolls then updates through combine.
                _polls.value = _polls.value.filterNot { it.id == poll.id }
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }
}
