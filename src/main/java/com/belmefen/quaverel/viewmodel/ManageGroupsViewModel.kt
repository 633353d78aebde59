/*
 * Backs an admin screen for groups: it splits the injected group flow into pending, active and
 * rejected lists, counts join requests per group, and pairs the selected group's requests with
 * requester profiles. Archived groups are fetched from the repository on creation, on demand and
 * after each delete. Group edits and join request decisions run inside
 * FirestoreUsageGuard.withMonitoringPaused and hand off to separate block classes, which call back
 * into the internal helpers here for audit logs, admin notifications and the requester's message.
 * Refresh and delete failures are written to the error flow until clearError resets it.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.admin_notify_group_request_approved
import quaverel.composeapp.generated.resources.admin_notify_group_request_rejected
import quaverel.composeapp.generated.resources.admin_notify_join_request_approved
import quaverel.composeapp.generated.resources.admin_notify_join_request_rejected
import quaverel.composeapp.generated.resources.group_join_request_approved_message
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.FirestoreUsageGuard
import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupJoinRequest
import com.belmefen.quaverel.model.GroupStatus
import com.belmefen.quaverel.model.Message
import com.belmefen.quaverel.model.RejectedGroupArchive
import com.belmefen.quaverel.model.UserProfile
import kotlin.time.Clock
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.jetbrains.compose.resources.getString

/**
 * The caller supplies and shares the three input flows, and repo defaults to a new
 * FirebaseRepository. Every derived flow uses SharingStarted.Eagerly, so it is collected from
 * construction until viewModelScope is cancelled.
 */
class ManageGroupsViewModel(
    internal val repo: FirebaseRepository = FirebaseRepository(),
    private val groupsFlow: StateFlow<List<Group>>,
    private val allJoinRequestsFlow: StateFlow<List<GroupJoinRequest>>,
    private val usersFlow: StateFlow<List<UserProfile>>
) : ViewModel() {

    // All users
    val allUsers: StateFlow<List<UserProfile>> = usersFlow
        .map { users -> users }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Null means no group is selected, and pendingJoinRequests then emits an empty list.
     */
    private val _selectedGroupId = MutableStateFlow<String?>(null)

    // Request count per group id
    val joinRequestCountsByGroup: StateFlow<Map<String, Int>> = allJoinRequestsFlow
        .map { requests -> requests.groupingBy { it.groupId }.eachCount() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Internal so the block classes can also report errors; null means there is no error to show.
     */
    internal val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing

    /**
     * Epoch milliseconds of the last successful archive fetch; stays null until the first one
     * succeeds.
     */
    private val _lastFetchedAt = MutableStateFlow<Long?>(null)
    val lastFetchedAt: StateFlow<Long?> = _lastFetchedAt

    val pendingGroups: StateFlow<List<Group>> = groupsFlow
        .map { groups -> groups.filter { it.status == GroupStatus.PENDING } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Only ACTIVE groups, and any group named exactly "Notes to Self" is left out, with a
     * case-sensitive match.
     */
    val otherGroups: StateFlow<List<Group>> = groupsFlow
        .map { groups -> groups.filter { it.status == GroupStatus.ACTIVE && it.name != "Notes to Self" } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val rejectedGroups: StateFlow<List<Group>> = groupsFlow
        .map { groups -> groups.filter { it.status == GroupStatus.REJECTED } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Replaced as a whole on each successful refresh and left unchanged when a fetch fails.
     */
    private val _archivedGroups = MutableStateFlow<List<RejectedGroupArchive>>(emptyList())
    val archivedGroups: StateFlow<List<RejectedGroupArchive>> = _archivedGroups

    // Join requests for the currently selected group only, paired with the
    // requester's UserProfile for display.
    val pendingJoinRequests: StateFlow<List<Pair<GroupJoinRequest, UserProfile?>>> =
        combine(_selectedGroupId, allJoinRequestsFlow, usersFlow) { groupId, requests, users ->
            if (groupId == null) emptyList()
            else requests
                .filter { it.groupId == groupId }
                .map { request -> request to users.find { it.uid == request.requestedBy } }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        // Runs on construction, so the archive loads without the UI asking.
        refresh()
    }

    /** Reloads the archived groups and records the fetch time. */
    fun refresh() {
        // Each call launches its own coroutine, and the calls do not wait for one another.
        viewModelScope.launch {
            _isRefreshing.value = true
            try {
                _archivedGroups.value = repo.getArchivedGroups()
                _lastFetchedAt.value = Clock.System.now().toEpochMilliseconds()
            } catch (e: Exception) {
                // A success does not clear an earlier error; only clearError does.
                _error.value = e.message ?: "Unknown error"
            }
            // Set after the try/catch, so the flag drops after both a successful and a failed
            // fetch.
            _isRefreshing.value = false
        }
    }

    fun selectGroupForEdit(group: Group?) {
        // Passing null clears the selection.
        _selectedGroupId.value = group?.id
    }

    fun updateGroup(group: Group) {
        // Trims before cutting, so "  Book club  " becomes "Book club", and then at most
        // Group.MAX_NAME_LENGTH characters are kept.
        val capped = group.copy(name = group.name.trim().take(Group.MAX_NAME_LENGTH))
        // The previous copy is read before the save is launched, so the status change is judged
        // against the state from before the listener sees this write.
        val previous = groupsFlow.value.firstOrNull { it.id == capped.id }
        viewModelScope.launch {
            FirestoreUsageGuard.withMonitoringPaused {
                // The block receives this launch's coroutine scope and the pre-save copy of the
                // group along with the capped group.
                ManageGroupsUpdateGroupBlock(this@ManageGroupsViewModel, capped, previous, this@launch)()
            }
        }
    }

    internal suspend fun logGroupRequestAction(group: Group, requestedBy: String, type: AdminActionType) {
        // Without a signed-in user, nothing is logged and no admin is notified.
        val current = repo.currentUserId ?: return
        val requester = usersFlow.value.find { it.uid == requestedBy }
        // With firstName "Ana" and lastName "", this gives "Ana " and then "Ana" after trim; an
        // unknown requester gives "".
        val requesterName = requester?.let { "${it.firstName} ${it.lastName}".trim() } ?: ""
        // Audit logging is best-effort — never let it block the action itself
        runCatching {
            repo.logAdminAction(
                type = type,
                targetId = group.id,
                targetLabel = group.name,
                performedBy = current,
                detail = requesterName
            )
        }.onFailure { e ->
            println("ManageGroupsViewModel: failed to log admin action for group ${group.id}: ${e.message}")
        }

        val actor = usersFlow.value.find { it.uid == current }
        val actorName = actor?.let { "${it.firstName} ${it.lastName}".trim() } ?: ""
        // Any type other than GROUP_REQUEST_APPROVED gets the rejected text.
        val notificationText = if (type == AdminActionType.GROUP_REQUEST_APPROVED) {
            getString(Res.string.admin_notify_group_request_approved, actorName, requesterName, group.name)
        } else {
            getString(Res.string.admin_notify_group_request_rejected, actorName, requesterName, group.name)
        }
        // Runs even when the audit log write failed, because runCatching swallows that failure.
        notifyOtherAdminsOfResolution(repo, current, notificationText)
    }

    fun deleteGroup(group: Group) {
        viewModelScope.launch {
            try {
                repo.archiveAndDeleteGroup(group)
                // Refreshes only after a successful archive-and-delete, so the archived list picks
                // up the new entry. On failure, the error flow is set instead.
                refresh()
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

    fun approveJoinRequest(request: GroupJoinRequest) {
        viewModelScope.launch {
            FirestoreUsageGuard.withMonitoringPaused {
                ManageGroupsApproveJoinRequestBlock(this@ManageGroupsViewModel, request)()
            }
        }
    }

    internal suspend fun notifyRequesterOfApproval(request: GroupJoinRequest) {
        // Returns without sending when the group is no longer in groupsFlow or no user is signed
        // in.
        val group = groupsFlow.value.find { it.id == request.groupId } ?: return
        val current = repo.currentUserId ?: return
        val recipientId = request.requestedBy
        val message = Message(
            fromUid = current,
            toUid = recipientId,
            body = getString(Res.string.group_join_request_approved_message, group.name),
            sentAt = Clock.System.now().toEpochMilliseconds()
        )
        // Unlike the logging helpers, a failure here is not caught and reaches the caller.
        repo.saveMessage(message)
    }

    fun rejectJoinRequest(request: GroupJoinRequest) {
        viewModelScope.launch {
            FirestoreUsageGuard.withMonitoringPaused {
                ManageGroupsRejectJoinRequestBlock(this@ManageGroupsViewModel, request)()
            }
        }
    }

    internal suspend fun logJoinRequestAction(request: GroupJoinRequest, type: AdminActionType) {
        val current = repo.currentUserId ?: return
        // A group missing from groupsFlow does not stop logging here; the label and the name in
        // the notification become empty strings.
        val group = groupsFlow.value.find { it.id == request.groupId }
        val requester = usersFlow.value.find { it.uid == request.requestedBy }
        val requesterName = requester?.let { "${it.firstName} ${it.lastName}".trim() } ?: ""
        // Audit logging is best-effort — never let it block the action itself
        runCatching {
            repo.logAdminAction(
                type = type,
                targetId = request.groupId,
                targetLabel = group?.name ?: "",
                performedBy = current,
                detail = requesterName
            )
        }.onFailure { e ->
            println("ManageGroupsViewModel: failed to log admin action for group ${request.groupId}: ${e.message}")
        }

        val actor = usersFlow.value.find { it.uid == current }
        val actorName = actor?.let { "${it.firstName} ${it.lastName}".trim() } ?: ""
        val groupName = group?.name ?: ""
        // Any type other than JOIN_REQUEST_APPROVED gets the rejected text.
        val notificationText = if (type == AdminActionType.JOIN_REQUEST_APPROVED) {
            getString(Res.string.admin_notify_join_request_approved, actorName, requesterName, groupName)
        } else {
            getString(Res.string.admin_notify_join_request_rejected, actorName, requesterName, groupName)
        }
        // The acting admin's id is passed along with the text.
        notifyOtherAdminsOfResolution(repo, current, notificationText)
    }

    /**
     * Resetting to null removes the error the UI shows.
     */
    fun clearError() { _error.value = null }
}
