/*
 * Holds the state an admin screen reads: flagged items, all groups, all join requests, the users
 * and devices passed in, and the progress of a storage integrity check. startAdminListeners
 * launches three long-running jobs in viewModelScope that follow the live collections and keep the
 * internal mutable flows current. The pending-work flags derive from those flows and start
 * collecting as soon as the view model is built. The storage check moves from Idle to Loading,
 * then to Success or Error, and caches the report on disk before showing success.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.FlaggedItem
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupJoinRequest
import com.belmefen.quaverel.model.GroupStatus
import com.belmefen.quaverel.model.StorageIntegrityReport
import com.belmefen.quaverel.model.UserDevice
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.platform.platform
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class AdminViewModel(
    internal val repo: FirebaseRepository = FirebaseRepository(),
    usersFlow: StateFlow<List<UserProfile>>,
    userDevicesFlow: StateFlow<Map<String, Map<String, UserDevice>>>,
) : ViewModel() {

    private val _storageIntegrityState = MutableStateFlow<StorageIntegrityState>(StorageIntegrityState.Idle)
    val storageIntegrityState: StateFlow<StorageIntegrityState> = _storageIntegrityState.asStateFlow()

    /**
     * These flows are internal, so code in the same module can reach them directly; the public
     * properties below are read-only views of them.
     */
    internal val _flaggedItems = MutableStateFlow<List<FlaggedItem>>(emptyList())
    internal val _allGroups = MutableStateFlow<List<Group>>(emptyList())
    internal val _allJoinRequests = MutableStateFlow<List<GroupJoinRequest>>(emptyList())

    val flaggedItems: StateFlow<List<FlaggedItem>> = _flaggedItems.asStateFlow()
    val allGroups: StateFlow<List<Group>> = _allGroups.asStateFlow()
    val allJoinRequests: StateFlow<List<GroupJoinRequest>> = _allJoinRequests.asStateFlow()
    val allUsers: StateFlow<List<UserProfile>> = usersFlow
    val allUserDevices: StateFlow<Map<String, Map<String, UserDevice>>> = userDevicesFlow

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * Eagerly starts collecting at construction, so the value stays current even with no
     * subscriber; it reads false until the first emission.
     */
    val hasPendingFlagged: StateFlow<Boolean> = PendingGroupFlow(_flaggedItems)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Any PENDING group or any join request at all makes this true; for example, two approved
     * groups plus one request gives true.
     */
    val hasPendingGroups: StateFlow<Boolean> = combine(_allGroups, _allJoinRequests) { groups, requests ->
        groups.any { it.status == GroupStatus.PENDING } || requests.isNotEmpty()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val hasPendingUsers: StateFlow<Boolean> = HasUserRoleFlow(usersFlow)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Without this guard, a second call to startAdminListeners would launch duplicate listeners
     * writing into the same flows.
     */
    private var listenersStarted = false

    fun startAdminListeners() {
        if (listenersStarted) return
        listenersStarted = true

        // Each listener follows its collection live.
        viewModelScope.launch { FlaggedItemsListener(this@AdminViewModel).listen() }

        viewModelScope.launch { repo.collectWithRetry("admin groups") { repo.getGroupsFlow().collect(GroupsCollector(this@AdminViewModel)) } }

        // All join requests, whatever their group; the result feeds hasPendingGroups.
        viewModelScope.launch { JoinRequestsListener(this@AdminViewModel).listen() }
    }

    fun clearError() { _error.value = null }

    fun checkStorageIntegrity() {
        viewModelScope.launch {
            // Loading is set before the call, so the UI shows progress while the check runs.
            _storageIntegrityState.value = StorageIntegrityState.Loading
            try {
                val report = repo.checkStorageIntegrity()
                // The cache is written before Success is published, and a failed cache write
                // doesn't change the state.
                cacheStorageIntegrityReport(report)
                _storageIntegrityState.value = StorageIntegrityState.Success(report)
            } catch (e: Exception) {
                // When the exception has no message, the state carries the fixed fallback text.
                _storageIntegrityState.value = StorageIntegrityState.Error(e.message ?: "Unknown error")
            }
        }
    }

    /**
     * Returns to Idle and drops the shown report or error.
     */
    fun dismissStorageIntegrityResult() {
        _storageIntegrityState.value = StorageIntegrityState.Idle
    }

    /**
     * Encodes the report as JSON and saves it under one fixed file name, so each run replaces the
     * previous cache; a null result only logs.
     */
    private fun cacheStorageIntegrityReport(report: StorageIntegrityReport) {
        val json = Json.encodeToString(StorageIntegrityReport.serializer(), report)
        val saved = platform.saveBytesToFilesDir(STORAGE_INTEGRITY_CACHE_FILE, json.encodeToByteArray())
        if (saved == null) println("AdminViewModel: failed to cache storage integrity report to disk")
    }

    private companion object {
        const val STORAGE_INTEGRITY_CACHE_FILE = "storage_integrity_report.json"
    }
}
