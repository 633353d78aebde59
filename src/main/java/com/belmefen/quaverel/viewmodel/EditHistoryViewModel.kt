package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.EditItemType
import com.belmefen.quaverel.model.EditLog
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.HelpPost
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.time.Clock

class EditHistoryViewModel(
    private val repo: FirebaseRepository = FirebaseRepository(),
    private val userProvider: UserProvider
) : ViewModel() {

    private val _editLogs          = MutableStateFlow<List<EditLog>>(emptyList())
    private val _allDiscussions    = MutableStateFlow<List<Discussion>>(emptyList())
    private val _allGroups         = MutableStateFlow<List<Group>>(emptyList())
    private val _allHelpPosts      = MutableStateFlow<List<HelpPost>>(emptyList())
    val posterNames                = userProvider.names
    private val _error             = MutableStateFlow<String?>(null)
    val error: StateFlow<String?>  = _error
    private val _isRefreshing      = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing
    private val _lastFetchedAt = MutableStateFlow<Long?>(null)
    val lastFetchedAt: StateFlow<Long?> = _lastFetchedAt


    // All edit log rows, newest first
    val rows: StateFlow<List<EditHistoryRow>> = combine(
        _editLogs, _allDiscussions, _allGroups, _allHelpPosts
    ) { logs, discussions, groups, helpPosts ->
        logs.flatMap { log -> log.toRows(discussions, groups, helpPosts) }
            .sortedByDescending { it.editedAt }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        refresh()
        // Resolve the names of everyone who appears as an editor
        viewModelScope.launch {
            // Each new rows list triggers another name resolution. A refresh can emit up to four
            // times because combine fires when each source flow is set, and the uid set may not
            // have changed between emissions.
            rows.collect { rows ->
                val uids = rows.map { it.editedBy }.filter { it.isNotEmpty() }.toSet()
                loadNames(uids)
            }
        }
    }

    /**
     * Each call launches its own coroutine, so overlapping refreshes may finish in any order.
     */
    fun refresh() {
        viewModelScope.launch {
            _isRefreshing.value    = true
            try {
                // These fetches run one after another, and each assignment re-runs combine. If a
                // later fetch throws, the earlier lists stay updated while the others keep their
                // old values, and lastFetchedAt is left unchanged.
                _editLogs.value        = repo.getAllEditLogs()
                _allDiscussions.value  = repo.getAllRawDiscussions()
                _allGroups.value       = repo.getAllGroups()
                _allHelpPosts.value    = repo.getAllHelpPosts()
                _lastFetchedAt.value   = Clock.System.now().toEpochMilliseconds()
            } catch (e: Exception) {
                // A null message falls back to "Unknown error", so a failure always leaves error
                // non-null until clearError runs.
                _error.value = e.message ?: "Unknown error"
            }
            // This sits outside the try, so the flag is reset after both success and failure. A
            // cancellation skips this line.
            _isRefreshing.value = false
        }
    }

    fun clearError() { _error.value = null }

    private suspend fun loadNames(uids: Set<String>) {
        userProvider.resolveNames(uids)
    }

}

/**
 * Maps an [EditLog] to [EditHistoryRow] instances for display.
 *
 * Each entry in [EditLog.entries] captures the text that was replaced — the
 * "previous version." The row's "new version" is the previousText of the next
 * entry (i.e. what the following edit replaced it with), or the item's current
 * text if this is the most recent edit.
 *
 * [entries] are ordered oldest-first.
 */
fun EditLog.toRows(
    discussions: List<Discussion>,
    groups: List<Group>,
    helpPosts: List<HelpPost>
): List<EditHistoryRow> = entries.mapIndexed { i, entry ->
    val newText = entries.getOrNull(i + 1)?.previousText
        ?: currentText(discussions, groups, helpPosts)
    // Each row pairs one edit's replaced text with what replaced it. With three entries, row 0
    // shows entry 0 → entry 1's previousText, and row 2 shows entry 2 → the live text, which is
    // null if the item is gone.
    EditHistoryRow(
        itemType, itemId,
        entry.editedBy, entry.editedAt,
        entry.previousText, newText
    )
}

/** Resolves the live text of the field that was edited by locating it in app state. */
private fun EditLog.currentText(
    discussions: List<Discussion>,
    groups: List<Group>,
    helpPosts: List<HelpPost>
): String? = when (itemType) {
    EditItemType.DISCUSSION_DESCRIPTION ->
        discussions.find { it.id == itemId }?.description
    // Replies are looked up through parentId, so a reply whose discussion is missing resolves to
    // null.
    EditItemType.DISCUSSION_REPLY ->
        discussions.find { it.id == parentId }?.replies?.find { it.id == itemId }?.body
    EditItemType.HELP_POST_DESCRIPTION ->
        helpPosts.find { it.id == itemId }?.description
    EditItemType.GROUP_POST_BODY ->
        groups.find { it.id == parentId }?.posts?.find { it.id == itemId }?.body
    // Comments need three ids: parentId selects the group, postId the post, and itemId the reply.
    EditItemType.GROUP_POST_COMMENT ->
        groups.find { it.id == parentId }?.posts?.find { it.id == postId }
            ?.replies?.find { it.id == itemId }?.body
}
