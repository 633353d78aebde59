/*
 * Backs an admin user-management screen. It exposes the user list narrowed by role and a
 * case-insensitive text search, and sorted by last-seen, creation date or name. It also exposes
 * per-user devices, engagement points, property residents and last-seen bucket counts. Two init
 * blocks load residents once on a background dispatcher and load points whenever usersFlow emits
 * new users. Role filter and the two sort modes exclude each other, and deleting a user needs
 * startDeleteUserScan to fill deletionImpact before confirmDeleteUser will act.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.admin
import quaverel.composeapp.generated.resources.role_member
import quaverel.composeapp.generated.resources.role_restricted
import quaverel.composeapp.generated.resources.role_superadmin
import quaverel.composeapp.generated.resources.role_user
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.FirestoreUsageGuard
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.LastSeenBucket
import com.belmefen.quaverel.model.Message
import com.belmefen.quaverel.model.PropertyResident
import com.belmefen.quaverel.model.UserDeletionImpact
import com.belmefen.quaverel.model.UserDevice
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.UserRole
import java.util.concurrent.CancellationException
import kotlin.comparisons.compareBy
import kotlin.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.jetbrains.compose.resources.getString

class ManageUsersViewModel(
    internal val repo: FirebaseRepository = FirebaseRepository(),
    internal val usersFlow: StateFlow<List<UserProfile>>,
    userDevicesFlow: StateFlow<Map<String, Map<String, UserDevice>>>,
    internal val preferences: UserPreferences = AppSettings
) : ViewModel() {

    /**
     * Starts empty and is filled once by the first init block; a failed load leaves it empty and
     * is only printed, never routed to error.
     */
    private val _residents = MutableStateFlow<Map<String, PropertyResident>>(emptyMap())
    val residents: StateFlow<Map<String, PropertyResident>> = _residents

    init {
        viewModelScope.launch {
            try {
                _residents.value = withContext(Dispatchers.Default) {
                    loadPropertyResidents()
                }
            } catch (e: Exception) {
                println("ManageUsersViewModel: failed to load property residents: $e")
            }
        }
    }


    internal val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * Shared while subscribed and kept alive 5 s after the last subscriber leaves, so short UI
     * re-subscriptions reuse the same upstream collection.
     */
    val userDevices: StateFlow<Map<String, List<UserDevice>>> = UserDevicesFlow(userDevicesFlow, this)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    private val _points = MutableStateFlow<Map<String, Int>>(emptyMap())
    val points: StateFlow<Map<String, Int>> = _points

    init {
        viewModelScope.launch {
            // Runs for the whole view model lifetime, so every emission of usersFlow triggers a
            // check for users without points.
            usersFlow.collect { users -> loadPoints(users) }
        }
    }

    internal suspend fun loadPoints(users: List<UserProfile>) {
        // Only uids not yet in _points are fetched: with points for a and b and users a, b, c,
        // only c is loaded, and existing values are never refreshed.
        val missing = users.filter { !_points.value.containsKey(it.uid) }
        if (missing.isEmpty()) return
        val loaded = FirestoreUsageGuard.withMonitoringPaused {
            loadEngagementPoints(missing)
        }
        // Merged rather than replaced, so earlier loads survive; a key present in loaded
        // overwrites the old value.
        _points.value = _points.value + loaded
    }
    fun clearError() { _error.value = null }

    val currentUserId: String? get() = repo.currentUserId

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    private val _roleFilter = MutableStateFlow<UserRole?>(null)  // null = kein Filter
    val roleFilter: StateFlow<UserRole?> = _roleFilter

    private val _sortByLastSeen = MutableStateFlow(false)
    val sortByLastSeen: StateFlow<Boolean> = _sortByLastSeen

    private val _sortByCreationDate = MutableStateFlow(false)
    val sortByCreationDate: StateFlow<Boolean> = _sortByCreationDate

    fun setSearchQuery(query: String) { _searchQuery.value = query }
    /**
     * Clearing both sort flags makes the list fall back to name order within the chosen role.
     */
    fun setRoleFilter(role: UserRole?) {
        _roleFilter.value = role
        _sortByLastSeen.value = false
        _sortByCreationDate.value = false
    }
    /**
     * Selecting a sort drops the role filter and the other sort, so at most one of the three is
     * active through these setters.
     */
    fun setSortByLastSeen() {
        _sortByLastSeen.value = true
        _sortByCreationDate.value = false
        _roleFilter.value = null
    }
    fun setSortByCreationDate() {
        _sortByCreationDate.value = true
        _sortByLastSeen.value = false
        _roleFilter.value = null
    }

    /**
     * Recomputes whenever the users or any of the four UI flows change; order is role filter, then
     * search, then sort.
     */
    val filteredUsers: StateFlow<List<UserProfile>> = combine(
        usersFlow, _searchQuery, _roleFilter, _sortByLastSeen, _sortByCreationDate
    ) { users, query, roleFilter, sortByLastSeen, sortByCreationDate ->
        var result = when (roleFilter) {
            null -> users
            // The ADMIN filter also keeps SUPERADMIN users; every other role matches exactly.
            UserRole.ADMIN -> users.filter { it.role == UserRole.ADMIN || it.role == UserRole.SUPERADMIN }
            else -> users.filter { it.role == roleFilter }
        }

        // A blank query skips searching; otherwise a substring hit in first name, last name, email
        // or any claimed property keeps the user.
        if (query.isNotBlank()) {
            result = result.filter { user ->
                user.firstName.contains(query, ignoreCase = true) ||
                user.lastName.contains(query, ignoreCase = true) ||
                user.claimedProperties.any { it.contains(query, ignoreCase = true) } ||
                user.email.contains(query, ignoreCase = true)
            }
        }

        when {
            // Users with no readable lastSeen sort last.
            sortByLastSeen -> result.sortedWith(LastSeenDescending(this))
            // Checked after last-seen, so last-seen wins if both flags were ever true.
            sortByCreationDate -> result.sortedWith(CreationDateDescending(this))
            else -> result.sortedWith(compareBy({ it.firstName.lowercase() }, { it.lastName.lowercase() }))
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Recomputed only when usersFlow emits, so counts reflect the time of the last emission rather
     * than the current time.
     */
    val lastSeenCounts: StateFlow<Map<LastSeenBucket, Int>> = usersFlow
        .map { users ->
            val now = Clock.System.now()
            // Every bucket gets an entry, including ones with zero users, and all are judged
            // against the same now.
            LastSeenBucket.entries.associateWith { bucket ->
                users.count { user -> bucket.matches(user.lastSeenTimestamp, now) }
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    /**
     * Does nothing without a signed-in user or with a note that is blank after trimming; "  hi "
     * is stored as "hi".
     */
    fun sendNoteToUser(uid: String, note: String) {
        val fromUid = repo.currentUserId ?: return
        val trimmed = note.trim()
        if (trimmed.isEmpty()) return

        viewModelScope.launch {
            try {
                repo.saveMessage(
                    Message(
                        fromUid = fromUid,
                        toUid = uid,
                        body = trimmed,
                        sentAt = Clock.System.now().toEpochMilliseconds(),
                        isRead = false,
                        type = "adminNote"
                    )
                )
            } catch (e: Exception) {
                // Failures are shown through error instead of escaping the launched coroutine.
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

    internal suspend fun UserRole.displayLabel(): String {
        return when (this) {
            UserRole.USER       -> getString(Res.string.role_user)
            UserRole.RESTRICTED -> getString(Res.string.role_restricted)
            UserRole.MEMBER     -> getString(Res.string.role_member)
            UserRole.ADMIN      -> getString(Res.string.admin)
            UserRole.SUPERADMIN -> getString(Res.string.role_superadmin)
        }
    }

    /**
     * Update errors are caught by runUpdateUser and reach error.
     */
    fun updateUser(profile: UserProfile) {
        viewModelScope.launch {
            FirestoreUsageGuard.withMonitoringPaused {
                runUpdateUser(profile)
            }
        }
    }

    /**
     * Holds the latest scan so a new scan or a cancel can stop the previous one.
     */
    private var deletionScanJob: Job? = null

    private val _deletionImpact = MutableStateFlow<UserDeletionImpact?>(null)
    val deletionImpact: StateFlow<UserDeletionImpact?> = _deletionImpact

    private val _isDeletionScanLoading = MutableStateFlow(false)
    val isDeletionScanLoading: StateFlow<Boolean> = _isDeletionScanLoading

    fun startDeleteUserScan(uid: String) {
        // Cancelling first keeps an older scan for another uid from overwriting the impact of this
        // one.
        deletionScanJob?.cancel()
        _deletionImpact.value = null
        _isDeletionScanLoading.value = true
        deletionScanJob = viewModelScope.launch {
            try {
                val impact = repo.getUserDeletionImpact(uid)
                _deletionImpact.value = impact
                println("ManageUsersViewModel: deletion informational counts for $uid: ${impact.informational}")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
            // Reached after success or an ordinary failure; after a failure the impact stays null,
            // so confirmDeleteUser will refuse.
            _isDeletionScanLoading.value = false
        }
    }

    fun cancelDeleteUserScan() {
        deletionScanJob?.cancel()
        _deletionImpact.value = null
        _isDeletionScanLoading.value = false
    }

    fun confirmDeleteUser(profile: UserProfile, onDeleted: () -> Unit) {
        // Needs a finished scan with no blocking items; otherwise the call returns silently.
        // onDeleted runs only after deleteUser succeeds.
        val impact = _deletionImpact.value ?: return
        if (impact.hasBlockingItems) return
        viewModelScope.launch {
            try {
                repo.deleteUser(profile)
                _deletionImpact.value = null
                onDeleted()
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

}
