package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.deleted_user_suffix
import quaverel.composeapp.generated.resources.unknown_user
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.UserRole
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.jetbrains.compose.resources.getString

/**
 * Shared source for uid → display-name mappings, built on [UsersProvider].
 *
 * Names come from:
 * 1. Live `users/` snapshot — `UsersProvider.allUsers`.
 * 2. Manually [upsertSelf]'d profiles.
 * 3. A deleted-user suffix for uids missing from both (prefixed with the
 *    archived name when the viewer is a superadmin).
 */
class UserProvider(
    private val usersProvider: UsersProvider,
    private val repo: FirebaseRepository = FirebaseRepository(),
) : ViewModel() {

    /** Manually-upserted entries — viewer, post-save echo, late resolutions —
     *  that the live `users/` collection might not yet contain. */
    private val extraNames = MutableStateFlow<Map<String, String>>(emptyMap())

    /** Live merged map: live `users/` entries override anything via later put. */
    val names: StateFlow<Map<String, String>> = combine(
        usersProvider.allUsers,
        extraNames,
    ) { users, extras ->
        buildMap {
            putAll(extras)
            // Iterate users last so on duplicates the live data wins over
            // manually-upserted extras.
            users.forEach { put(it.uid, it.displayNameOrFullName()) }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /** UIDs queued via `resolveNames` before `users/` settled. */
    private val pendingUids = MutableStateFlow<Set<String>>(emptySet())

    private var viewerRole: UserRole? = null
    private var archivedNames: Map<String, String>? = null
    private val mutex = Mutex()

    init {
        viewModelScope.launch {
            // Runs on every emission of true, so a reload that flips loaded back to true drains
            // anything queued meanwhile.
            usersProvider.loaded.filter { it }.collect(DrainOnTrueCollector(this@UserProvider))
        }
    }

    fun upsertSelf(profile: UserProfile) {
        // Recorded before the name check, so the role applies to deleted-name lookups even when
        // this profile has no usable name.
        viewerRole = profile.role
        val name = profile.displayNameOrFullName()
        if (profile.uid.isNotEmpty() && name.isNotBlank()) {
            extraNames.value = extraNames.value + (profile.uid to name)
        }
    }

    suspend fun resolveNames(uids: Collection<String>) {
        // Before the users provider starts, nothing is queued or resolved; the call is a no-op.
        if (!usersProvider.isStarted) return
        if (!usersProvider.loaded.value) {
            pendingUids.value = pendingUids.value + uids.filter { it.isNotEmpty() }
            // Closes a micro-race: drainPending may have run between the
            // loaded check above and our insertion. Idempotent.
            if (usersProvider.loaded.value) drainPending()
            return
        }
        resolveDeleted(uids)
    }

    suspend fun nameFor(uid: String): String {
        resolveNames(listOf(uid))
        // Can still be unknown: uids are only queued while users/ is loading, and a superadmin
        // archive failure leaves the uid unresolved.
        return names.value[uid] ?: getString(Res.string.unknown_user)
    }

    internal suspend fun drainPending() {
        // Atomically takes and clears the queue, so a concurrent drain never resolves the same
        // batch twice and uids added afterwards wait for the next drain.
        val pending = pendingUids.getAndUpdate { emptySet() }
        resolveDeleted(pending)
    }

    private suspend fun resolveDeleted(uids: Collection<String>) {
        val missing = missingFromUsers(uids)
        if (missing.isEmpty()) return

        mutex.withLock {
            // Re-check under the lock: another caller may have resolved these uids while this one
            // waited, so each missing uid is looked up at most once per pass.
            val stillMissing = missingFromUsers(missing)
            val resolved = stillMissing.mapNotNull { uid -> deletedName(uid)?.let { uid to it } }.toMap()
            if (resolved.isNotEmpty()) extraNames.value = extraNames.value + resolved
        }
    }

    private fun missingFromUsers(uids: Collection<String>): List<String> {
        val liveUids = usersProvider.allUsers.value.mapTo(HashSet()) { it.uid }
        val known = extraNames.value
        // Empty uids are dropped, and distinct keeps duplicates in the input from being looked up
        // twice.
        return uids.filter { it.isNotEmpty() && it !in liveUids && !known.containsKey(it) }.distinct()
    }

    /** Deleted-user suffix, prefixed with the archived name for superadmins;
     *  null when a superadmin's archive can't be loaded. */
    private suspend fun deletedName(uid: String): String? {
        val suffix = getString(Res.string.deleted_user_suffix)
        if (viewerRole != UserRole.SUPERADMIN) return suffix
        // A failed archive load yields null, so the uid is left unresolved and the next
        // resolveNames call retries it instead of caching a bare suffix.
        val archive = loadArchivedNames() ?: return null
        val name = archive[uid].orEmpty()
        return if (name.isNotEmpty()) "$name $suffix" else suffix
    }

    /** Cached uid → archived full name; null when signed out or the load fails. */
    private suspend fun loadArchivedNames(): Map<String, String>? {
        // Only a successful load is cached; failures and signed-out calls leave archivedNames null
        // so a later call tries again.
        archivedNames?.let { return it }
        if (repo.currentUserId == null) return null
        try {
            return repo.getArchivedDeletedUsers()
                .associate { it.uid to "${it.firstName} ${it.lastName}".trim() }
                .also { archivedNames = it }
        } catch (e: Exception) {
            // kotlinx CancellationException is a typealias of this java.util.concurrent one, so
            // coroutine cancellation lands here and must be rethrown rather than logged and turned
            // into a null result.
            if (e is CancellationException) throw e
            println("UserProvider: getArchivedDeletedUsers failed: ${e.message}")
        }
        return null
    }
}

/** Resolves the display name, falling back to the full name. */
internal fun UserProfile.displayNameOrFullName(): String =
    displayName.trim().ifEmpty { "$firstName $lastName".trim() }
