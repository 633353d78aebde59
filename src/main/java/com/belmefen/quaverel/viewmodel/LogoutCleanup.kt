/*
 * Removes this install's device record for the uid, if one is given, then signs out; a failed
 * removal is only logged.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.platform.getDeviceFcmToken

// Removes this device's entry before signing out.
internal class LogoutCleanup(private val viewModel: AuthViewModel, private val uid: String?) {
    suspend fun run() {
        if (uid != null) {
            runCatching {
                val installId = viewModel.preferences.installId
                val fcmToken = getDeviceFcmToken()
                viewModel.repo.removeDevice(this@LogoutCleanup.uid, installId, fcmToken)
            }.onFailure { e ->
                println("AuthViewModel: failed to remove device: ${e.message}")
            }
        }
        // Reached whether uid was null or device removal failed, so sign-out always runs.
        viewModel.repo.signOut()
    }
}
