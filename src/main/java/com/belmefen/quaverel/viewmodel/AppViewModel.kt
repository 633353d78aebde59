/*
 * Holds app-wide Compose state: whether the user is signed in, whether an update is forced, the
 * current screen with its back stack, and the text of four bundled HTML documents. On construction
 * it starts separate coroutines in viewModelScope. These load the documents, compare the build
 * against the server minimum, restore or end a saved session, and watch NotificationRouter's
 * pending values to switch screens. Every screen change goes through navigateTo, which pushes the
 * screen being left, and navigateBack pops it.
 */
package com.belmefen.quaverel.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import quaverel.composeapp.generated.resources.Res

import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.platform.getDeviceFcmToken
import com.belmefen.quaverel.platform.logFbCall
import com.belmefen.quaverel.platform.NotificationRouter

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class AppViewModel(
    private val preferences: UserPreferences = AppSettings,
    private val repo: FirebaseRepository = FirebaseRepository()
) : ViewModel() {
    /**
     * Null until session restore settles; then true or false, and later overwritten by onLoggedIn
     * and onLoggedOut.
     */
    var authDecision by mutableStateOf<Boolean?>(null)
        private set
    var updateRequired by mutableStateOf(false)
        private set

    var navigation by mutableStateOf(MainNavigation.None)
        private set

    var helpDocHtml by mutableStateOf("")
        private set
    var privacyHtml by mutableStateOf("")
        private set
    var communityGuidelinesHtml by mutableStateOf("")
        private set

    var sclaHtml by mutableStateOf("")
        private set
    /**
     * Each navigateTo pushes the screen being left, so None → Groups → Discussions leaves [None,
     * Groups] here.
     */
    private val backStack = mutableListOf<MainNavigation>()

    init {
        viewModelScope.launch {
            helpDocHtml = Res.readBytes("files/UserGuide.html").decodeToString()
        }
        viewModelScope.launch {
            privacyHtml = Res.readBytes("files/privacy.html").decodeToString()
        }
        viewModelScope.launch {
            communityGuidelinesHtml = Res.readBytes("files/CommunityGuidelines.html").decodeToString()
        }
        viewModelScope.launch {
            sclaHtml = Res.readBytes("files/SCLA.html").decodeToString()
        }
        viewModelScope.launch {
            // Any failure while fetching yields null, which leaves updateRequired false.
            val min = runCatching { repo.getMinVersionBuild() }.getOrNull()
            // The current build number is compared against the server's minimum
            if (min != null && 26102601L < min) {
                updateRequired = true
            }
        }
        viewModelScope.launch {
            try {
                when {
                    // No stored session, so nothing to undo; flow reaches authDecision = false
                    // below.
                    !repo.isLoggedIn -> {}

                    preferences.rememberMe -> {
                        // return@launch skips the final authDecision = false. On a failed refresh,
                        // rememberMe is cleared so the next launch takes the sign-out branch
                        // instead of retrying.
                        if (repo.refreshToken()) { authDecision = true; routePendingNotification(); return@launch }
                        else {
                            preferences.rememberMe = false
                            repo.signOut()
                        }
                    }
                    // else firebase session exists but the user chose not to be remembered → sign out
                    else -> {
                        repo.currentUserId?.let { uid ->
                            // Best-effort: failures are only logged
                            runCatching {
                                val installId = preferences.installId
                                val token = getDeviceFcmToken()
                                repo.removeDevice(uid, installId, token)
                            }.onFailure { println("AppViewModel: failed to remove device: ${it.message}") }
                        }
                        repo.signOut()
                    }
                }
                authDecision = false
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                println("AppViewModel: session restore failed: ${e.message}")
                authDecision = false
            }
        }
        // If a notification tap arrives while we're in the app, route to it immediately
        viewModelScope.launch {
            // Only the screen is chosen here; the id itself is not read, so the destination screen
            // must take it from NotificationRouter.
            NotificationRouter.pendingDiscussionId
                .filterNotNull()
                .collect { discussionId ->
                    navigateTo(MainNavigation.Discussions)
                }
        }
        viewModelScope.launch {
            NotificationRouter.pendingGroupId
                .filterNotNull()
                .collect { groupId ->
                    navigateTo(MainNavigation.Groups)
                }
        }
        viewModelScope.launch {
            NotificationRouter.pendingNewsletterNav
                .filter { it }
                .collect {
                    // Clearing the flag consumes the request, so a later tap that sets it true
                    // again passes the filter and navigates once more.
                    NotificationRouter.pendingNewsletterNav.value = false
                    navigateTo(MainNavigation.Newsletter)
                }
        }
    }

    /**
     * Checks in priority order newsletter, discussion, group and takes at most one route. Only the
     * newsletter flag is cleared; the ids stay set for the target screen.
     */
    internal fun routePendingNotification() {
        when {
            NotificationRouter.pendingNewsletterNav.value -> {
                NotificationRouter.pendingNewsletterNav.value = false
                navigateTo(MainNavigation.Newsletter)
            }
            NotificationRouter.pendingDiscussionId.value != null -> navigateTo(MainNavigation.Discussions)
            NotificationRouter.pendingGroupId.value != null -> navigateTo(MainNavigation.Groups)
        }
    }

    fun onLoggedIn() { authDecision = true; routePendingNotification() }

    /**
     * Clearing the stack stops navigateBack from returning to screens from the previous session.
     */
    fun onLoggedOut() {
        authDecision = false
        navigation = MainNavigation.None
        backStack.clear()
    }

    /**
     * From None to Groups: None is pushed, then navigation becomes Groups.
     */
    fun navigateTo(dest: MainNavigation) {
        logFbCall("nav -> ${dest.name}")
        backStack.add(navigation)
        navigation = dest
    }

    fun isOnBackStack(dest: MainNavigation) = dest in backStack

    fun navigateBack() {
        // An empty stack falls back to None, so extra back calls leave navigation at None.
        val dest = backStack.removeLastOrNull() ?: MainNavigation.None
        logFbCall("nav back -> ${dest.name}")
        navigation = dest
    }
}
