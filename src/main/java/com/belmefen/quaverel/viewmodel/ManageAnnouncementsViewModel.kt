/*
 * Loads all announcements once at construction, then reloads them through refreshList after each
 * create, edit or delete. The full list and the search query are combined into
 * filteredAnnouncements, the list the screen shows. createState drives the dialog: the open calls
 * set Creating or Editing, and the save calls set Saving and then Idle. Any repository failure
 * becomes a message in error, which is cleared by clearError or by opening or dismissing a dialog.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.Announcement

import kotlin.time.Clock

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ManageAnnouncementsViewModel(
    private val repo: FirebaseRepository = FirebaseRepository(),
    private val userProvider: UserProvider,
) : ViewModel() {

    /**
     * Unfiltered list, replaced whole only in init and refreshList.
     */
    private val _announcements = MutableStateFlow<List<Announcement>>(emptyList())
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    private val _createState = MutableStateFlow<AnnouncementCreateState>(AnnouncementCreateState.Idle)
    val createState: StateFlow<AnnouncementCreateState> = _createState

    /**
     * A blank query passes the whole list; otherwise the match is a case-insensitive substring of
     * the title or body, so "meet" matches "Team Meeting". WhileSubscribed(5_000) keeps the
     * upstream running for 5 seconds after the last collector leaves.
     */
    val filteredAnnouncements: StateFlow<List<Announcement>> = combine(_announcements, _searchQuery) { list, query ->
        if (query.isBlank()) list
        else list.filter { it.title.contains(query, ignoreCase = true) || it.body.contains(query, ignoreCase = true) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Passed straight through from userProvider, which init and refreshList ask to resolve the
     * posters' ids.
     */
    val posterNames: StateFlow<Map<String, String>> = userProvider.names

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    fun clearError() { _error.value = null }

    init {
        viewModelScope.launch {
            try {
                _announcements.value = repo.getAllAnnouncements()
                // Blank ids are dropped and toSet removes duplicates, so each poster id is sent
                // once.
                val uids = _announcements.value.map { it.createdBy }.filter { it.isNotBlank() }.toSet()
                userProvider.resolveNames(uids)
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

    fun setSearchQuery(query: String) { _searchQuery.value = query }

    /**
     * Clearing error here keeps an earlier failure's message out of the new dialog.
     */
    fun openCreateDialog() { _error.value = null; _createState.value = AnnouncementCreateState.Creating }
    fun openEditDialog(announcement: Announcement) { _error.value = null; _createState.value = AnnouncementCreateState.Editing(announcement) }
    fun dismissCreateDialog() { _error.value = null; _createState.value = AnnouncementCreateState.Idle }

    fun saveNewAnnouncement(announcement: Announcement) {
        viewModelScope.launch {
            _createState.value = AnnouncementCreateState.Saving
            try {
                val now = Clock.System.now().toEpochMilliseconds()
                repo.saveAnnouncement(announcement.copy(createdAt = now, createdBy = repo.currentUserId ?: ""))
                refreshList()
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
            _createState.value = AnnouncementCreateState.Idle
        }
    }

    fun deleteAnnouncement(id: String) {
        viewModelScope.launch {
            try {
                repo.deleteAnnouncement(id)
                refreshList()
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

    fun saveEditedAnnouncement(announcement: Announcement) {
        viewModelScope.launch {
            _createState.value = AnnouncementCreateState.Saving
            try {
                // Unlike a new save, the announcement is sent unchanged, with its timestamp and
                // author kept.
                repo.updateAnnouncement(announcement)
                refreshList()
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
            _createState.value = AnnouncementCreateState.Idle
        }
    }

    /**
     * Exceptions propagate to the caller's catch.
     */
    private suspend fun refreshList() {
        _announcements.value = repo.getAllAnnouncements()
        val uids = _announcements.value.map { it.createdBy }.filter { it.isNotBlank() }.toSet()
        userProvider.resolveNames(uids)
    }
}
