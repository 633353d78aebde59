/*
 * Loads a poll's results for display, either fetched live through the repository or taken from an
 * archived poll. Both start methods first reset the poll, results and error state, then fill them
 * in. Respondent names come from the shared user provider, which is asked to resolve the results'
 * distinct user ids. Each call to start or startArchived cancels the previous live fetch job.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.ArchivedPoll
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.PollResult

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PollResultsViewModel(
    private val repo: FirebaseRepository = FirebaseRepository(),
    private val userProvider: UserProvider
) : ViewModel() {

    private val _poll = MutableStateFlow<Poll?>(null)
    val poll: StateFlow<Poll?> = _poll

    private val _results = MutableStateFlow<List<PollResult>>(emptyList())
    val results: StateFlow<List<PollResult>> = _results

    val respondentNames: StateFlow<Map<String, String>> = userProvider.names

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private var loadJob: Job? = null

    fun start(poll: Poll) {
        _poll.value = poll
        _results.value = emptyList()
        _error.value = null

        // Cancelling first stops an earlier poll's fetch from running alongside this one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _isLoading.value = true
            try {
                val results = repo.getPollResults(poll.id)
                _results.value = results
                // Ids go into a set, so a user with several results appears once.
                userProvider.resolveNames(results.map { it.userId }.toSet())
            } catch (e: Exception) {
                // Rethrowing lets a superseded job stop instead of recording an error.
                if (e is CancellationException) throw e
                _error.value = e.message ?: "Unknown error"
            }
            _isLoading.value = false
        }
    }

    fun startArchived(archived: ArchivedPoll) {
        _poll.value = archived.poll
        _results.value = archived.results
        _error.value = null
        // Archived results are already complete, so loading is off and any live fetch is
        // cancelled.
        _isLoading.value = false
        loadJob?.cancel()

        viewModelScope.launch {
            userProvider.resolveNames(archived.results.map { it.userId }.toSet())
        }
    }

    fun clearError() {
        _error.value = null
    }
}
