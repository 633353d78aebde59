package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.StartupStagger
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.Announcement
import com.belmefen.quaverel.platform.appForegroundTicks
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AnnouncementsViewModel(
    private val repo: FirebaseRepository = FirebaseRepository(),
    private val settings: UserPreferences = AppSettings
) : ViewModel() {

    private val _announcements = MutableStateFlow<List<Announcement>>(emptyList())
    val announcements: StateFlow<List<Announcement>> = _announcements

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private val _seenTimestamps =
        MutableStateFlow(settings.seenAnnouncementTimestamps)
    val seenTimestamps: StateFlow<Map<String, Long>> = _seenTimestamps

    /**
     * An announcement counts as unseen when its updatedAt is newer than the time it was marked
     * seen, so an edited announcement shows as new again. An id with no entry compares against -1,
     * so it is unseen for any updatedAt of 0 or more.
     */
    val hasUnseen: StateFlow<Boolean> = combine(_announcements, _seenTimestamps) { list, seen ->
        list.any { it.updatedAt > (seen[it.id] ?: -1L) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // The listener follows the signed-in identity; seen-timestamps of a previous account are
    // dropped when another account signs in. Re-collecting in one loop (instead of
    // cancel/restart launches) keeps a single listener attached at a time.
    private var lastUid: String? = settings.lastAuthUid.ifBlank { null }

    init {
        viewModelScope.launch {
            // Staggered startup delay before attaching the listener.
            StartupStagger.delayFor(0)
            // Each foreground tick re-emits the current uid, so collectLatest cancels the running
            // listener and attaches a fresh one even when the account has not changed.
            combine(repo.authUidFlow, appForegroundTicks()) { uid, _ -> uid }.collectLatest { uid ->
                // A DIFFERENT real uid means a different person now: drop the previous account's
                // seen-state so the new one isn't measured against it. Signed-out (null) keeps it.
                if (uid != null && lastUid != null && uid != lastUid) {
                    _seenTimestamps.value = emptyMap()
                    settings.seenAnnouncementTimestamps = emptyMap()
                }
                // This must run after the mismatch check above, which compares against the
                // previous uid.
                if (uid != null && uid != lastUid) {
                    lastUid = uid
                    settings.lastAuthUid = uid
                }
                // Emptying the list makes hasUnseen false while signed out; the seen map is kept
                // for the same account's return.
                if (uid == null) {
                    _announcements.value = emptyList()
                    return@collectLatest
                }
                // Reattach the listener 3 s after it fails, instead of losing it on one exception.
                while (true) {
                    try {
                        repo.getActiveAnnouncementsFlow().collect {
                            _announcements.value = it
                            seedSeenTimestampsIfFresh(it)
                        }
                        // A listener flow that completes normally is not retried; the loop waits
                        // for the next uid or foreground emission.
                        break
                    } catch (e: CancellationException) {
                        // Cooperative cancellation is not a dead listener — never retry a
                        // cancelled scope (collectLatest uid change / viewModelScope teardown).
                        throw e
                    } catch (e: Exception) {
                        // The retry delay stays at a fixed 3 s, and retries continue until a new
                        // emission or viewModelScope teardown cancels this block.
                        delay(3000)
                    }
                }
            }
        }
    }

    fun clearError() { _error.value = null }

    fun markSeen(id: String) {
        val now = Clock.System.now().toEpochMilliseconds()
        // Marking an id again overwrites its earlier time, so only edits after this moment make it
        // unseen.
        val updated = _seenTimestamps.value + (id to now)
        _seenTimestamps.value = updated
        settings.seenAnnouncementTimestamps = updated
    }

    // With no stored seen-state yet, every announcement of the first non-empty snapshot is
    // marked seen at the current time, so a fresh sign-in doesn't show the whole board as new.
    private fun seedSeenTimestampsIfFresh(current: List<Announcement>) {
        // This checks the persisted map, not _seenTimestamps, so seeding happens once per empty
        // store, including again after clearSeenIds.
        if (settings.seenAnnouncementTimestamps.isNotEmpty() || current.isEmpty()) return
        val now = Clock.System.now().toEpochMilliseconds()
        val seeded = current.associate { it.id to now }
        _seenTimestamps.value = seeded
        settings.seenAnnouncementTimestamps = seeded
    }

    /** Clears all locally stored seen timestamps. */
    fun clearSeenIds() {
        _seenTimestamps.value = emptyMap()
        settings.seenAnnouncementTimestamps = emptyMap()
    }
}
