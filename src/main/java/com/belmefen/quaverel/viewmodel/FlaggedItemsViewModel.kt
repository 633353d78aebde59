/*
 * Holds an admin's view of flagged discussions and replies: incoming flags are grouped by target,
 * optionally filtered by status, and shown next to the discussions fetched from the repository.
 * Fetching, purging and resolving each start a coroutine in viewModelScope. Whenever discussions
 * or flags change, the author and reporter ids in view are passed to the user provider, which
 * fills posterNames. Failures land in a shared error flow that the UI clears with clearError.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.admin_notify_flag_resolved
import quaverel.composeapp.generated.resources.flagged_title_reply

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.FirestoreUsageGuard
import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.FlagStatus
import com.belmefen.quaverel.model.FlaggedItem

import kotlin.time.Clock

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.getString

/**
 * flaggedItemsFlow is taken as given and only read; this class never writes flags into it.
 */
class FlaggedItemsViewModel(
        internal val repo: FirebaseRepository = FirebaseRepository(),
        private val userProvider: UserProvider,
        flaggedItemsFlow: StateFlow<List<FlaggedItem>>
) : ViewModel() {

    // Flags grouped by the discussion or reply they target
    val groupedFlaggedItems: StateFlow<List<GroupedFlag>> =
            flaggedItemsFlow
                    .map { items ->
                        items.groupBy { it.discussionId to it.replyId }
                                .map { (key, flags) ->
                                    GroupedFlag(discussionId = key.first, replyId = key.second, flags = flags)
                                }
                    }
                    .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Replaced wholesale by refresh; purgeOrphanedFlags and name resolution read it.
     */
    internal val _allDiscussions = MutableStateFlow<List<Discussion>>(emptyList())
    val allDiscussions: StateFlow<List<Discussion>> = _allDiscussions

    val posterNames: StateFlow<Map<String, String>> = userProvider.names

    /**
     * Holds the message of the most recent failure from refresh or purgeOrphanedFlags; a later
     * success does not reset it.
     */
    internal val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing

    /**
     * Epoch milliseconds of the last successful fetch; it stays null until a refresh succeeds,
     * which purgeOrphanedFlags relies on.
     */
    private val _lastFetchedAt = MutableStateFlow<Long?>(null)
    val lastFetchedAt: StateFlow<Long?> = _lastFetchedAt

    private val _statusFilter = MutableStateFlow<FlagStatus?>(null)
    val statusFilter: StateFlow<FlagStatus?> = _statusFilter

    /**
     * A group passes if any one of its flags has the status, and it is kept whole: with filter
     * RESOLVED, a group holding OPEN and RESOLVED flags is shown with both.
     */
    val filteredGroupedFlaggedItems: StateFlow<List<GroupedFlag>> =
            combine(groupedFlaggedItems, _statusFilter) { groups, statusFilter ->
                        if (statusFilter == null) groups
                        else groups.filter { group -> group.flags.any { it.status == statusFilter } }
                    }
                    .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        refresh()
        // Resolve the names of posters, reporters and reply authors whenever discussions or flags change
        viewModelScope.launch {
            // Each group adds the discussion's creator, every reporter, and the creator of the
            // flagged reply when replyId matches a reply; the union is deduplicated into one set
            // per emission.
            combine(_allDiscussions, groupedFlaggedItems) { discussions, groups ->
                        groups.flatMap { group ->
                            val discussion = discussions.find { it.id == group.discussionId }
                            setOfNotNull(discussion?.createdBy) +
                                    group.flags.mapNotNull { it.flaggedBy } +
                                    listOfNotNull(
                                            discussion
                                                    ?.replies
                                                    ?.find { reply -> reply.id == group.replyId }
                                                    ?.createdBy
                                    )
                        }.toSet()
                    }
                    .collect { authorIds ->
                        loadNames(authorIds)
                    }
        }
    }

    internal suspend fun loadNames(uids: Set<String>) {
        userProvider.resolveNames(uids)
    }

    fun refresh() {
        viewModelScope.launch {
            // The flag is cleared after the catch, so it drops back to false on failure too.
            _isRefreshing.value = true
            try {
                _allDiscussions.value = repo.getAllRawDiscussions()
                // Set only after the fetch returns, so a failed fetch leaves the previous
                // timestamp and discussions untouched.
                _lastFetchedAt.value = Clock.System.now().toEpochMilliseconds()
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
            _isRefreshing.value = false
        }
    }

    fun resolveGroup(group: GroupedFlag, newStatus: FlagStatus, note: String) {
        viewModelScope.launch {
            // The hide or unhide, the status writes and their follow-up reads run with usage
            // monitoring paused.
            FirestoreUsageGuard.withMonitoringPaused {
                // The group's actual resolution is delegated to resolveGroupAction, which runs
                // inside the paused block.
                resolveGroupAction(group, newStatus, note)
            }
        }
    }

    internal suspend fun logResolution(
            group: GroupedFlag,
            discussion: Discussion?,
            newStatus: FlagStatus,
            note: String
    ) {
        // With no signed-in user, nothing is logged and no other admin is notified.
        val actorId = repo.currentUserId ?: return
        val title = discussion?.title ?: ""
        // Replies get the formatted reply label around the discussion title; a missing discussion
        // gives an empty title.
        val targetLabel = if (group.isReply) getString(Res.string.flagged_title_reply, title) else title
        runCatching {
            // The target id is compound for replies, so discussion d1 and reply r7 give "d1:r7".
            repo.logAdminAction(
                AdminActionType.FLAG_RESOLVED,
                if (group.isReply) "${group.discussionId}:${group.replyId}" else group.discussionId,
                targetLabel,
                actorId,
                "$newStatus: $note"
            )
        }.onFailure { e ->
            println("FlaggedItemsViewModel: failed to log admin action for ${group.discussionId}: ${e.message}")
        }
        val actorName = userProvider.nameFor(actorId)
        val body = getString(Res.string.admin_notify_flag_resolved, actorName, targetLabel)
        // The body names the acting admin and the same target label used in the log entry.
        notifyOtherAdminsOfResolution(repo, actorId, body)
    }

    /** Deletes the flags whose discussion no longer exists. */
    fun purgeOrphanedFlags() {
        viewModelScope.launch {
            try {
                // Only the last fetched discussions are used, so nothing is purged until a refresh
                // has succeeded.
                if (_lastFetchedAt.value == null) return@launch
                // Orphans are judged by discussion id only, so flags on a deleted reply inside a
                // surviving discussion are kept. With groups for d1 and d2 and only d1 fetched,
                // every flag in the d2 groups is deleted.
                val existingIds = _allDiscussions.value.map { it.id }.toSet()
                val orphanFlagIds =
                        groupedFlaggedItems.value
                                .filter { it.discussionId !in existingIds }
                                .flatMap { it.flags }
                                .map { it.id }
                // This call is made even when the list is empty.
                repo.deleteFlags(orphanFlagIds)
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

    /**
     * Passing null removes the filter and shows every group.
     */
    fun setStatusFilter(status: FlagStatus?) {
        _statusFilter.value = status
    }

    fun clearError() {
        _error.value = null
    }
}
