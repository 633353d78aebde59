/*
 * Keeps the state of the groups screen. The full group list in _groups feeds derived StateFlows
 * for the user's active, managed, member, other and unread groups and for pending join requests,
 * each also reading the signed-in uid or the search query; pendingGroups comes from the user's
 * created groups instead. All of these are shared eagerly in viewModelScope. The init block starts
 * long-lived collectors on the auth uid, on the group list, and on a pending group id from
 * NotificationRouter. User actions call the repository through launchCatching, which puts any
 * Exception into error, while seen timestamps kept in memory and in settings decide which groups
 * count as unread.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.group_join_request_approved_message
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupJoinRequest
import com.belmefen.quaverel.model.GroupStatus
import com.belmefen.quaverel.model.Message
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.platform.NotificationRouter
import kotlin.time.Clock
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/** The groups list: the signed-in user's groups, join requests both ways, and group requests. */
class GroupsViewModel(
    internal val repo: FirebaseRepository = FirebaseRepository(),
    internal val userProvider: UserProvider,
    internal val settings: UserPreferences = AppSettings,
) : ViewModel() {

    /**
     * Starts from the stored last auth uid; a blank stored value is read as null, meaning there
     * was no earlier user.
     */
    internal var lastUid: String? = settings.lastAuthUid.ifBlank { null }

    /** Every group, whatever its status, sorted by name. */
    internal val _groups = MutableStateFlow<List<Group>>(emptyList())
    val groups: StateFlow<List<Group>> = _groups

    /**
     * Set by selectGroup, which also marks that group read.
     */
    internal val _selectedGroup = MutableStateFlow<Group?>(null)
    /**
     * The groups the user created; together with the search query they feed pendingGroups.
     */
    internal val _myCreatedGroups = MutableStateFlow<List<Group>>(emptyList())
    internal val _joinRequestedGroupIds = MutableStateFlow<Set<String>>(emptySet())
    val joinRequestedGroupIds: StateFlow<Set<String>> = _joinRequestedGroupIds

    /**
     * Starts from the persisted map, so unread state survives restarts; markSeen and
     * seedSeenTimestampsIfFresh keep memory and settings in step.
     */
    internal val _seenTimestamps = MutableStateFlow(settings.seenGroupTimestamps)
    val seenTimestamps: StateFlow<Map<String, Long>> = _seenTimestamps

    /** The group whose join requests are open in the dialog. */
    internal val _joinRequestsGroup = MutableStateFlow<Group?>(null)
    val joinRequestsGroup: StateFlow<Group?> = _joinRequestsGroup
    internal val _joinRequestUserProfiles = MutableStateFlow<Map<String, UserProfile>>(emptyMap())
    val joinRequestUserProfiles: StateFlow<Map<String, UserProfile>> = _joinRequestUserProfiles

    /**
     * One extra buffer slot lets a non-suspending tryEmit succeed while a collector is busy; with
     * no collector the group is dropped, since there is no replay.
     */
    internal val _navigateToDetail = MutableSharedFlow<Group>(extraBufferCapacity = 1)
    val navigateToDetail: SharedFlow<Group> = _navigateToDetail

    /**
     * Holds the message of the last failed action until clearError resets it to null.
     */
    internal val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    val ownerNames: StateFlow<Map<String, String>> = userProvider.names

    /** Active groups the signed-in user takes part in. */
    val myGroups: StateFlow<List<Group>> = _groups
        .map { myGroups(it, repo.currentUserId) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Each section recomputes on any change to the groups or the query; managed groups are picked
     * from the user's active groups only, while the other two sections get the full list.
     */
    val managedGroups: StateFlow<List<Group>> = section { groups, uid -> managedGroups(myGroups(groups, uid), uid) }
    val memberGroups: StateFlow<List<Group>> = section { groups, uid -> memberGroups(groups, uid) }
    val otherGroups: StateFlow<List<Group>> = section { groups, uid -> otherGroups(groups, uid) }

    /** The user's own group requests still pending or rejected. */
    val pendingGroups: StateFlow<List<Group>> = combine(_myCreatedGroups, _searchQuery, PendingRequestsFilter())
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * A group is unread when its last activity is newer than its seen time, and a missing entry
     * counts as -1. Example: seen {a=100}, a active at 150 and b at 0, gives {a, b}.
     */
    val unreadGroupIds: StateFlow<Set<String>> = combine(myGroups, _seenTimestamps) { groups, seen ->
        groups.filter { it.lastActivityAt() > (seen[it.id] ?: -1L) }.map { it.id }.toSet()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    /** Pending join requests for each group the user manages, by group id. */
    val pendingJoinRequests: StateFlow<Map<String, List<GroupJoinRequest>>> = _groups
        .map { groups -> repo.currentUserId?.let { managedGroups(myGroups(groups, it), it) }.orEmpty() }
        .distinctUntilChangedBy { groups -> groups.map { it.id } }
        .transformLatest(JoinRequestsLatestTransform(this))
        .onEach(JoinRequestsCollector(this, viewModelScope)::emit)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /**
     * These collectors run as long as the view model does.
     */
    init {
        // collectLatest cancels the handler for the previous uid as soon as a new uid arrives, so
        // work for a signed-out user stops.
        viewModelScope.launch { repo.authUidFlow.collectLatest { UserChangeHandler(this@GroupsViewModel)(it) } }
        viewModelScope.launch { _groups.collect(GroupNamesCollector(this@GroupsViewModel)) }
        viewModelScope.launch {
            // Re-evaluated whenever either the pending notification group id or the group list
            // changes.
            combine(NotificationRouter.pendingGroupId, _groups, PendingGroupPairer())
                .collect(PendingGroupCollector(this@GroupsViewModel))
        }
    }

    /**
     * repo.currentUserId is read on each combine, so with nobody signed in every section is empty;
     * pick chooses the groups first and filterGroups then applies the query.
     */
    private fun section(pick: (List<Group>, String) -> List<Group>): StateFlow<List<Group>> =
        combine(_groups, _searchQuery) { groups, query ->
            repo.currentUserId?.let { filterGroups(pick(groups, it), query) }.orEmpty()
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Drives the three sections and pendingGroups.
     */
    fun setSearchQuery(query: String) { _searchQuery.value = query }

    fun selectGroup(group: Group) {
        _selectedGroup.value = group
        markRead(group.id)
    }

    /**
     * Adds or replaces one entry, then saves the whole map. For example, {a=1} with markSeen(b, 5)
     * stores {a=1, b=5}, and unreadGroupIds recomputes.
     */
    fun markSeen(groupId: String, timestamp: Long) {
        val updated = _seenTimestamps.value + (groupId to timestamp)
        _seenTimestamps.value = updated
        settings.seenGroupTimestamps = updated
    }

    fun markRead(groupId: String) = markSeen(groupId, Clock.System.now().toEpochMilliseconds())

    // With no stored seen-state yet, the user's groups of the first snapshot count as seen now,
    // so a fresh sign-in doesn't show every group as new.
    internal fun seedSeenTimestampsIfFresh(groups: List<Group>, userId: String) {
        val mine = groups.filter { it.isParticipant(userId) }
        // Any stored map skips seeding, even one for other groups. A user in no groups also skips
        // it, which leaves the store empty for the next snapshot.
        if (settings.seenGroupTimestamps.isNotEmpty() || mine.isEmpty()) return
        val now = Clock.System.now().toEpochMilliseconds()
        // Every group the user takes part in gets the same instant, replacing the in-memory map;
        // e.g. groups a and c give {a=now, c=now}.
        val seeded = mine.associate { it.id to now }
        _seenTimestamps.value = seeded
        settings.seenGroupTimestamps = seeded
    }

    /** Asks for a new group; it stays pending until an admin approves it. */
    fun requestGroup(name: String, description: String, isOpen: Boolean) {
        // With no signed-in user the request is dropped silently and no error is set.
        val uid = repo.currentUserId ?: return
        // The name is trimmed before it is capped at Group.MAX_NAME_LENGTH, so surrounding spaces
        // don't use up the limit; the description is only trimmed.
        val group = Group(
            name = name.trim().take(Group.MAX_NAME_LENGTH),
            description = description.trim(),
            createdBy = uid,
            createdAt = Clock.System.now().toEpochMilliseconds(),
            status = GroupStatus.PENDING,
            isOpen = isOpen,
        )
        // Repository failures show up in error instead of crashing.
        launchCatching { repo.requestGroup(group) }
    }

    /** Archives and deletes one of the user's rejected group requests. */
    fun deleteGroup(group: Group) = launchCatching { repo.archiveAndDeleteGroup(group) }

    fun requestJoinGroup(groupId: String) {
        val uid = repo.currentUserId ?: return
        launchCatching { repo.requestJoinGroup(groupId, uid) }
    }

    /** Opens the join requests dialog for [group]; null closes it. */
    fun selectJoinRequestsGroup(group: Group?) { _joinRequestsGroup.value = group }

    fun approveJoinRequest(request: GroupJoinRequest) {
        viewModelScope.launch { approveJoinRequestAndNotify(request) }
    }

    fun rejectJoinRequest(request: GroupJoinRequest) {
        viewModelScope.launch { RejectJoinRequestBlock(this@GroupsViewModel, request)() }
    }

    /**
     * Looks the group up in the current list snapshot; if the group is absent or no one is signed
     * in, no message is sent. Exceptions from saveMessage reach the caller.
     */
    internal suspend fun notifyRequesterOfApproval(request: GroupJoinRequest) {
        val group = _groups.value.find { it.id == request.groupId } ?: return
        val current = repo.currentUserId ?: return
        repo.saveMessage(
            Message(
                fromUid = current,
                toUid = request.requestedBy,
                body = getString(Res.string.group_join_request_approved_message, group.name),
                sentAt = Clock.System.now().toEpochMilliseconds(),
            )
        )
    }

    // Audit logging is best-effort and never blocks the action itself.
    internal suspend fun logJoinRequestAction(request: GroupJoinRequest, type: AdminActionType) {
        val current = repo.currentUserId ?: return
        // A group missing from the list logs an empty name rather than skipping the entry.
        val groupName = _groups.value.find { it.id == request.groupId }?.name.orEmpty()
        runCatching {
            // The requester's name comes from the current names snapshot and is empty when it
            // isn't loaded yet.
            repo.logAdminAction(type, request.groupId, groupName, current, userProvider.names.value[request.requestedBy].orEmpty())
        }.onFailure { println("GroupsViewModel: failed to log join request action for group ${request.groupId}: ${it.message}") }
    }

    /**
     * Only Exception is caught, and an exception with a null message becomes "Unknown error".
     */
    private fun launchCatching(block: suspend () -> Unit) {
        viewModelScope.launch {
            try { block() } catch (e: Exception) { _error.value = e.message ?: "Unknown error" }
        }
    }

    fun clearError() { _error.value = null }
}
