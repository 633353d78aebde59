/*
 * Mirrors a repository subscription of user profiles and their devices into observable state.
 * start() launches one coroutine that resubscribes on each foreground tick, splits every emitted
 * list of profile-device pairs into two flows and marks loading done, retrying failures after a
 * pause.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.UserDevice
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.platform.appForegroundTicks

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UsersProvider(
  private val repo: FirebaseRepository = FirebaseRepository()
) : ViewModel() {
  private val _allUsers = MutableStateFlow<List<UserProfile>>(emptyList())
  val allUsers: StateFlow<List<UserProfile>> = _allUsers.asStateFlow()

  /**
   * Keyed by profile uid; if two pairs share a uid, associate keeps the last pair's devices.
   */
  private val _allUserDevices = MutableStateFlow<Map<String, Map<String, UserDevice>>>(emptyMap())
  val allUserDevices: StateFlow<Map<String, Map<String, UserDevice>>> = _allUserDevices.asStateFlow()

  /**
   * Set on the first emission and never reset here, even when a later tick resubscribes.
   */
  private val _loaded = MutableStateFlow(false)
  val loaded: StateFlow<Boolean> = _loaded.asStateFlow()

  var isStarted = false
    private set
  fun start() {
    // Makes start idempotent, so repeated calls never launch a second collector.
    if (isStarted) return
    isStarted = true
    viewModelScope.launch {
      // Each foreground tick restarts the users subscription; collectLatest cancels the previous one.
      appForegroundTicks().collectLatest {
        while (true) {
          try {
            repo.getAllUsersFlow().collect { users ->
              _allUsers.value = users.map { it.first }
              _allUserDevices.value = users.associate { (profile, devices) -> profile.uid to devices }
              _loaded.value = true
            }
            // Reached only when the repository flow completes normally, ending retries until the
            // next tick.
            break
          } catch (e: CancellationException) {
            // Rethrown so collectLatest can cancel this block on a new tick.
            throw e
          } catch (_: Exception) {
            // Retry the subscription after a short pause.
            delay(3_000L)
          }
        }
      }
    }
  }
}
