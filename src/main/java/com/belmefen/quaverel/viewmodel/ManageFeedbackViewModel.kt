/*
 * Keeps the feedback list for a management screen as Compose state, loading it from the repository
 * on creation and on each refresh, newest submission first. Deletion takes two steps:
 * requestDelete stores an id, and confirmDelete deletes it remotely and then drops it locally.
 * Failures go into error until clearError.
 */
package com.belmefen.quaverel.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.Feedback
import kotlinx.coroutines.launch
import kotlin.time.Clock

class ManageFeedbackViewModel(
    private val repo: FirebaseRepository = FirebaseRepository()
) : ViewModel() {

    var feedbackList by mutableStateOf<List<Feedback>>(emptyList())
        private set
    var isLoading by mutableStateOf(true)
        private set
    var isRefreshing by mutableStateOf(false)
        private set
    var lastFetchedAt by mutableStateOf<Long?>(null)
        private set
    var error by mutableStateOf<String?>(null)
        private set
    var pendingDeleteId by mutableStateOf<String?>(null)
        private set

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // Until a fetch has succeeded, loading sets isLoading; after that it sets
            // isRefreshing, so the list stays shown.
            if (lastFetchedAt == null) isLoading = true else isRefreshing = true
            try {
                val all = repo.getAllFeedback()
                feedbackList = all.sortedByDescending { it.submittedAt }
                lastFetchedAt = Clock.System.now().toEpochMilliseconds()
            } catch (e: Exception) {
                error = e.message ?: "Failed to load feedback"
            }
            // Both flags are cleared whether the fetch succeeded or threw.
            isLoading = false; isRefreshing = false
        }
    }

    fun clearError() { error = null }

    fun requestDelete(id: String) { pendingDeleteId = id }
    fun cancelDelete() { pendingDeleteId = null }

    fun confirmDelete() {
        val id = pendingDeleteId ?: return
        // Cleared before launching, so a repeated confirm returns early.
        pendingDeleteId = null
        viewModelScope.launch {
            try {
                repo.deleteFeedback(id)
                // The item leaves the local list only after the remote delete succeeds.
                feedbackList = feedbackList.filterNot { it.id == id }
            } catch (e: Exception) { error = e.message ?: "Failed to delete feedback" }
        }
    }
}
