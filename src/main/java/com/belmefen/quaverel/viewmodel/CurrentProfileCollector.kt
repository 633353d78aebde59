package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.viewModelScope
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.platform.getDeviceFcmToken
import com.belmefen.quaverel.platform.getDeviceName
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.time.Clock

internal class CurrentProfileCollector(private val viewModel: AuthViewModel) : FlowCollector<UserProfile?> {
    override suspend fun emit(value: UserProfile?) {
        viewModel._currentProfile.value = value
        if (value == null) {
            // The profile vanished while the same user is still signed in:
            // report the account as deleted. With no active auth session
            // getCurrentUserId() is null and this branch is skipped.
            if (viewModel.repo.currentUserId != null &&
                viewModel.repo.currentUserId == viewModel.lastKnownRoleUid
            ) {
                viewModel._accountDeleted.tryEmit(Unit)
            }
            // Clearing these makes the next sign-in record the device and skip the role-change
            // refresh.
            viewModel.lastSeenRecordedUid = null
            viewModel.lastSeenRecordedAt = null
            viewModel.lastKnownRoleUid = null
            viewModel.lastKnownRole = null
        } else {
            // Keep the local directory cache fresh with the current
            // user's profile.
            viewModel.userProvider.upsertSelf(value)

            // Record this device, throttled per uid so rapid re-emits
            // don't repeat the write.
            val now = Clock.System.now()
            val last = viewModel.lastSeenRecordedAt
            // Throttled when the last write was under LAST_SEEN_THROTTLE ago; the first emit has
            // no timestamp and is never throttled.
            val throttled = last != null && (now - last) < AuthViewModel.LAST_SEEN_THROTTLE

            // A different uid always writes, even inside the throttle window.
            if (value.uid != viewModel.lastSeenRecordedUid || !throttled) {
                viewModel.lastSeenRecordedUid = value.uid
                // Stamped before the write, so a failed write still counts toward the throttle.
                viewModel.lastSeenRecordedAt = now
                try {
                    // Per-install ID rather than the user's uid.
                    val installId = viewModel.preferences.installId
                    val deviceName = getDeviceName()
                    val fcmToken = getDeviceFcmToken()
                    viewModel.repo.recordDevice(value, installId, deviceName, fcmToken)
                } catch (e: Exception) {
                    // Failures are only logged so profile updates keep flowing.
                    println("AuthViewModel: failed to record device: ${e.message}")
                }
            }

            // When the role of the same uid changes, refresh the ID token
            // until it carries the new role. The first profile emit after
            // sign-in doesn't count as a change.
            if (value.uid == viewModel.lastKnownRoleUid && value.role != viewModel.lastKnownRole) {
                val expectedRole = value.role
                // Launched separately so a slow token refresh doesn't hold up profile collection.
                viewModel.viewModelScope.launch {
                    runCatching { viewModel.repo.refreshTokenUntilRoleMatches(expectedRole) }
                        .onFailure { e ->
                            println("AuthViewModel: failed to refresh token after role change: ${e.message}")
                        }
                }
            }
            // Updated after the comparison above, so each emit compares against the previous
            // profile.
            viewModel.lastKnownRoleUid = value.uid
            viewModel.lastKnownRole = value.role
        }
    }
}
