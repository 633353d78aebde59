/*
 * Holds the caller's live help posts alongside archived posts that it fetches once at
 * construction, and exposes both with poster names, a loading flag and an error message as
 * read-only flows. Loading runs in viewModelScope, and any failure lands in error until clearError
 * resets it.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.ArchivedHelpPost
import com.belmefen.quaverel.model.HelpPost
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ManageHelpPostsViewModel(
    val activePosts: StateFlow<List<HelpPost>>,
    private val userProvider: UserProvider,
    private val repo: FirebaseRepository = FirebaseRepository()
) : ViewModel() {

    val posterNames: StateFlow<Map<String, String>> = userProvider.names

    private val _archivedPosts = MutableStateFlow<List<ArchivedHelpPost>>(emptyList())
    val archivedPosts: StateFlow<List<ArchivedHelpPost>> = _archivedPosts.asStateFlow()

    /**
     * Starts true so the UI shows loading before the launched coroutine runs.
     */
    private val _isLoadingArchive = MutableStateFlow(true)
    val isLoadingArchive: StateFlow<Boolean> = _isLoadingArchive.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        loadArchive()
    }

    private fun loadArchive() {
        viewModelScope.launch {
            _isLoadingArchive.value = true
            try {
                val posts = repo.getArchivedHelpPosts()
                    .sortedByDescending { it.archivedAt }
                _archivedPosts.value = posts
                // Pre-warm name cache for archived post authors and repliers
                val ids = posts.flatMap { archived ->
                    listOf(archived.post.createdBy) +
                            archived.post.replies.map { it.createdBy }
                }.filter { it.isNotEmpty() }.toSet()
                userProvider.resolveNames(ids)
            } catch (e: Exception) {
                println("ManageHelpPostsViewModel: failed to load archived help posts: $e")
                // Falls back to toString when the exception has no message.
                _error.value = e.message ?: e.toString()
            }
            // Sits outside the try, so loading ends after both success and failure.
            _isLoadingArchive.value = false
        }
    }

    fun clearError() { _error.value = null }
}
