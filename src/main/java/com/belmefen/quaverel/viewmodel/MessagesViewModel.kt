package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.StartupStagger
import com.belmefen.quaverel.model.Message
import com.belmefen.quaverel.platform.appForegroundTicks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * MessagesViewModel — drives the Messages screen.
 *
 *  - Subscribes to the signed-in user's incoming messages and resolves sender names.
 *  - Exposes [messages], [hasUnread], [senderNames].
 *  - markRead() marks a single message as read.
 *  - confirmDelete() / confirmBulkDelete() remove messages.
 */
class MessagesViewModel(
    private val repo: FirebaseRepository = FirebaseRepository(),
    private val userProvider: UserProvider,
) : ViewModel() {

    private val _messages = MutableStateFlow<List<Message>>(emptyList())
    val messages: StateFlow<List<Message>> = _messages

    // Tracks whether the user has expanded the list to show older items.
    private val _showAllItems = MutableStateFlow(false)
    val showingOlderMessages: StateFlow<Boolean> = _showAllItems

    /**
     * [messages] split into (recent, older). Derived in one place so the three
     * public flows below (recent / older / hasOlderMessages) get a single,
     * computed-once list split instead of each independently re-splitting
     * [_messages].
     */
    private val messageSplit: StateFlow<Pair<List<Message>, List<Message>>> = _messages
        .map { all -> partitionMessagesByCutoff(all) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList<Message>() to emptyList(),
        )

    /** The recent half of [messageSplit]. */
    val recentMessages: StateFlow<List<Message>> = messageSplit
        .map { (recent, _) -> recent }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The older half of [messageSplit]. */
    val olderMessages: StateFlow<List<Message>> = messageSplit
        .map { (_, older) -> older }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * True exactly when the older half of the split holds at least one message.
     */
    val hasOlderMessages: StateFlow<Boolean> = messageSplit
        .map { (_, older) -> older.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** uid → display name for any message sender. */
    val senderNames: StateFlow<Map<String, String>> = userProvider.names

    /**
     * A single-flow combine hands its values as an array, destructured here to the one list; true
     * as soon as any message is unread, false for an empty list.
     */
    val hasUnread: StateFlow<Boolean> = combine(_messages) { (list) ->
        list.any { !it.isRead }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private val _pendingDeleteId = MutableStateFlow<String?>(null)
    val pendingDeleteId: StateFlow<String?> = _pendingDeleteId

    // ── Edit / select mode (selection-based bulk action) ──────────────────
    //
    // Edit mode is a transient UI state; every selected message in
    // [selectedIds] is operated on as a group by the bulk actions below.
    private val _editMode = MutableStateFlow(false)
    val editMode: StateFlow<Boolean> = _editMode

    private val _selectedIds = MutableStateFlow<Set<String>>(emptySet())
    val selectedIds: StateFlow<Set<String>> = _selectedIds

    private val _pendingBulkDelete = MutableStateFlow(false)
    val pendingBulkDelete: StateFlow<Boolean> = _pendingBulkDelete

    init {
        viewModelScope.launch {
            // Wait for this listener's startup slot.
            StartupStagger.delayFor(1)
            // Restart the messages listener whenever the auth uid changes or
            // the app comes back to the foreground.
            combine(repo.authUidFlow, appForegroundTicks(), ::Pair)
                .collectLatest { (uid, _) ->
                    if (uid != null) {
                        // collectLatest cancels this collection when the uid changes or the app
                        // returns to the foreground, so only the current user's listener stays
                        // live and each restart resubscribes afresh.
                        repo.getMessagesFlow(uid)
                            .catch { e -> _error.value = e.message ?: "Unknown error" }
                            .collect { list ->
                                _messages.value = list
                                // Runs for every emitted list; uids with an empty fromUid are
                                // skipped, and duplicates collapse into one set before resolution.
                                loadSenderNames(list)
                            }
                    }
                }
        }
    }

    private suspend fun loadSenderNames(messages: List<Message>) {
        val uids = messages.map { it.fromUid }.filter { it.isNotEmpty() }.toSet()
        userProvider.resolveNames(uids)
    }

    fun markRead(id: String) {
        viewModelScope.launch {
            try {
                repo.markMessageRead(id)
            } catch (e: Exception) {
                // Failures land in error instead of escaping the coroutine; a null message becomes
                // "Unknown error".
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

    fun requestDelete(id: String) {
        _pendingDeleteId.value = id
    }

    fun cancelDelete() {
        _pendingDeleteId.value = null
    }

    fun confirmDelete() {
        // A second confirm without a new request returns here, since the pending id is cleared
        // before the delete starts.
        val id = _pendingDeleteId.value ?: return
        _pendingDeleteId.value = null
        viewModelScope.launch {
            try {
                repo.deleteMessages(listOf(id))
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

    // ── Edit / select mode actions ────────────────────────────────────────

    fun enterEditMode() {
        _editMode.value = true
    }

    fun exitEditMode() {
        _editMode.value = false
        // Leaving edit mode always drops the selection, so the next entry starts empty.
        _selectedIds.value = emptySet()
    }

    fun toggleSelected(id: String) {
        val current = _selectedIds.value
        // Toggles membership: a selected id is removed, any other id is added.
        _selectedIds.value = if (id in current) current - id else current + id
    }

    /** "Select all" toggle: select every message when not all are selected, otherwise clear. */
    fun toggleSelectAll() {
        // If selectedIds still holds ids of messages that have since gone from the list, the size
        // test can miss, so a second press selects all again instead of clearing.
        val allIds = _messages.value.map { it.id }.toSet()
        _selectedIds.value =
            if (_selectedIds.value.size == allIds.size) emptySet() else allIds
    }

    fun markSelectedRead(read: Boolean) {
        val ids = _selectedIds.value
        // Nothing is sent and edit mode stays on when no message is selected.
        if (ids.isEmpty()) return
        viewModelScope.launch {
            try {
                repo.setMessagesRead(ids.toList(), read)
                // Edit mode is left only after the update succeeds, so on failure the selection
                // survives for a retry and the error is shown.
                exitEditMode()
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

    fun requestBulkDelete() {
        // With an empty selection no confirmation is raised.
        if (_selectedIds.value.isEmpty()) return
        _pendingBulkDelete.value = true
    }

    fun cancelBulkDelete() {
        _pendingBulkDelete.value = false
    }

    fun confirmBulkDelete() {
        // The selection is read before launching, so the ids deleted are those selected at confirm
        // time; an empty selection still reaches deleteMessages with an empty list.
        val ids = _selectedIds.value
        _pendingBulkDelete.value = false
        viewModelScope.launch {
            try {
                repo.deleteMessages(ids.toList())
                // As with marking read, the selection is cleared only after the delete succeeds.
                exitEditMode()
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

    /** Toggles between the recent-only and full list. */
    fun toggleShowOlderMessages() {
        _showAllItems.value = !_showAllItems.value
    }

    fun clearError() {
        _error.value = null
    }
}
