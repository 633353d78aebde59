/*
 * Handles each emitted logout signal by calling the auth view model's logout handler, passing the
 * app view model's logged-out hook as its callback.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.viewmodel.AppViewModel
import com.belmefen.quaverel.viewmodel.AuthViewModel
import kotlinx.coroutines.flow.FlowCollector

class AppLogoutCollector(
    private val authVm: AuthViewModel,
    private val appVm: AppViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        authVm.handleLogout { appVm.onLoggedOut() }
    }
}
