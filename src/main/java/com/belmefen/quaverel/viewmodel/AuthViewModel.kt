/*
 * Holds the signed-in user's account state for the UI: a live profile, engagement history,
 * deletion-scan results and the latest error text, each exposed as a read-only flow over a mutable
 * one. Two coroutines started at construction follow the repository's auth uid and re-read data on
 * every app foreground tick, restarting after failures. Action methods for sign-in, logout,
 * profile and email edits, notification toggles, avatar upload and account deletion each launch in
 * viewModelScope, call FirebaseRepository, then update the shared flows or report through a
 * callback. Account deletion needs a fixed order: a deletion scan must produce an impact with no
 * blocking items before confirmDeleteAccount acts. Failures become localized text through
 * authErrorMessage, which checks Firebase error codes before exception types.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.auth_error_account_deletion_failed
import quaverel.composeapp.generated.resources.auth_error_avatar_update_failed
import quaverel.composeapp.generated.resources.auth_error_deletion_scan_failed
import quaverel.composeapp.generated.resources.auth_error_email_change_failed
import quaverel.composeapp.generated.resources.auth_error_email_exists
import quaverel.composeapp.generated.resources.auth_error_invalid_credentials
import quaverel.composeapp.generated.resources.auth_error_invalid_email
import quaverel.composeapp.generated.resources.auth_error_network
import quaverel.composeapp.generated.resources.auth_error_notification_setting_failed
import quaverel.composeapp.generated.resources.auth_error_password_reset_failed
import quaverel.composeapp.generated.resources.auth_error_too_many_attempts
import quaverel.composeapp.generated.resources.auth_error_update_failed
import quaverel.composeapp.generated.resources.auth_error_user_disabled
import quaverel.composeapp.generated.resources.auth_error_user_not_found
import quaverel.composeapp.generated.resources.auth_error_weak_password
import quaverel.composeapp.generated.resources.login_update_reauth
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthEmailException
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.EngagementAction
import com.belmefen.quaverel.model.EngagementRecord
import com.belmefen.quaverel.model.NotificationMode
import com.belmefen.quaverel.model.UserDeletionImpact
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.platform.appForegroundTicks
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.hours
import kotlin.time.Instant
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

/**
 * Every dependency is a constructor parameter, so the repository and preferences can be swapped.
 * Only userProvider has no default value. The opt-in covers flatMapLatest and transformLatest in
 * the sync pipelines below.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AuthViewModel(
    internal val preferences: UserPreferences = AppSettings,
    internal val repo: FirebaseRepository = FirebaseRepository(),
    internal val userProvider: UserProvider
) : ViewModel() {

    internal companion object {
        /** Minimum time between two recorded app opens for the same user. */
        val LAST_SEEN_THROTTLE = 1.hours
    }

    internal var lastSeenRecordedUid: String? = null
    internal var lastSeenRecordedAt: Instant? = null
    internal var lastKnownRoleUid: String? = null
    internal var lastKnownRole: UserRole? = null

    /**
     * Null means no profile is loaded, either before sign-in or after logout. updateProfile,
     * updateAvatar, logout and the notification setters write it directly instead of waiting for
     * the repository to report the change.
     */
    internal val _currentProfile = MutableStateFlow<UserProfile?>(null)
    val currentProfile: StateFlow<UserProfile?> = _currentProfile.asStateFlow()

    /**
     * No replay, so a subscriber that starts late misses past events. The one extra buffer slot
     * lets tryEmit succeed while no collector is suspended.
     */
    internal val _accountDeleted = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val accountDeleted: SharedFlow<Unit> = _accountDeleted

    internal val _engagementRecords = MutableStateFlow<List<EngagementRecord>>(emptyList())

    /** Engagement history for the current user. */
    val engagementRecords: StateFlow<List<EngagementRecord>> = _engagementRecords.asStateFlow()

    /**
     * Failures from the notification setters, updateAvatar, the deletion scan and account deletion
     * overwrite this value. Nothing in this class sets it back to null.
     */
    internal val _error = MutableStateFlow<String?>(null)

    /** Latest account error message, or null when there is none. */
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        // Keeps the current profile in sync with the signed-in user, retrying 3 seconds after any failure.
        viewModelScope.launch {
            // The loop exits only when collection ends normally, through return@launch, or when
            // the scope is cancelled. Any other exception waits 3 seconds and then subscribes
            // again from scratch.
            while (true) {
                try {
                    collectCurrentProfile()
                    return@launch
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that clearing the view model ends the loop. If
                    // it were caught by the Exception branch, the loop would keep retrying.
                    throw e
                } catch (e: Exception) {
                    delay(3000)
                }
            }
        }
        // Keeps the engagement records in sync with the signed-in user, with the same retry.
        viewModelScope.launch {
            while (true) {
                try {
                    // Each foreground tick re-emits the same uid. flatMapLatest then cancels the
                    // old engagements subscription and opens a new one, so records are re-read
                    // whenever the app returns. A null uid after sign-out replaces the list with
                    // an empty one.
                    combine(
                        repo.authUidFlow,
                        appForegroundTicks()
                    ) { uid, _ -> uid }
                        .flatMapLatest { uid ->
                            if (uid == null) flowOf(emptyList<EngagementRecord>())
                            else repo.getEngagementsFlow(uid)
                        }
                        .collect { records -> _engagementRecords.value = records }
                    return@launch
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    delay(3000)
                }
            }
        }
    }

    // Result of the latest account-deletion scan, or null while none is available.
    private val _deletionImpact = MutableStateFlow<UserDeletionImpact?>(null)
    /**
     * Stays null while a scan is running and after a cancel. confirmDeleteAccount will not act
     * until this holds a result.
     */
    val deletionImpact: StateFlow<UserDeletionImpact?> = _deletionImpact.asStateFlow()
    private val _isDeletionScanLoading = MutableStateFlow(false)
    val isDeletionScanLoading: StateFlow<Boolean> = _isDeletionScanLoading.asStateFlow()
    /**
     * Kept so that a new scan or a cancel can stop the running scan before it writes a stale
     * result.
     */
    private var deletionScanJob: Job? = null

    /**
     * Follows the signed-in user's profile, re-reading it whenever the auth state changes or the
     * app returns to the foreground.
     */
    private suspend fun collectCurrentProfile() {
        // transformLatest cancels the running transform whenever a new uid or tick arrives, so
        // only the newest emission is processed. The transform and the collector both receive this
        // view model. Their exceptions propagate to the retry loop in init.
        combine(
            repo.authUidFlow,
            appForegroundTicks()
        ) { uid, _ -> uid }
            .transformLatest(CollectCurrentProfileFlatMapLatest(this)::invoke)
            .collect(CurrentProfileCollector(this))
    }

    /**
     * Signs in, or creates the account and its profile when [isCreateMode] is set.
     * [onResult] receives an error message, or null on success.
     */
    fun authenticate(
        password: String,
        isCreateMode: Boolean,
        userProfile: UserProfile,
        rememberMe: Boolean,
        onResult: (error: String?) -> Unit
    ) {
        // Launched in viewModelScope, so if the view model is cleared before runAuthentication
        // finishes, onResult is not called.
        viewModelScope.launch {
            runAuthentication(isCreateMode, userProfile, password, rememberMe, onResult)
        }
    }

    /** Signs out and clears the remembered session preferences. */
    fun logout() {
        // Read before the cleanup is launched, so the cleanup and its log line refer to the user
        // who was signed in when logout was called.
        val uid = repo.currentUserId
        viewModelScope.launch {
            try {
                LogoutCleanup(this@AuthViewModel, uid).run()
            } catch (e: Exception) {
                println("AuthViewModel: sign out failed for $uid: ${e.message}")
            }
        }
        // These steps run synchronously, before the launched cleanup has necessarily finished. The
        // UI therefore sees a null profile and reset preferences at once, and a cleanup failure is
        // only printed.
        preferences.rememberMe = false
        preferences.groupDetailsExpanded = false
        preferences.discussionDetailsExpanded = false
        _currentProfile.value = null
    }

    /** Logs out, then calls [onNavigate]. */
    fun handleLogout(onNavigate: () -> Unit) {
        logout()
        onNavigate()
    }

    /** Sends a password reset email. [onResult] receives an error message, or null on success. */
    fun resetPassword(email: String, onResult: (error: String?) -> Unit) {
        viewModelScope.launch {
            try {
                // Trimming drops stray spaces from pasted addresses before they are sent to
                // Firebase.
                repo.sendPasswordResetEmail(email.trim())
                onResult(null)
            } catch (e: Exception) {
                onResult(authErrorMessage(e, Res.string.auth_error_password_reset_failed))
            }
        }
    }

    /**
     * Saves the editable fields and reconciles claimed properties against the loaded profile.
     * onResult receives an error message, or null on success.
     */
    fun updateProfile(userProfile: UserProfile, onResult: (error: String?) -> Unit) {
        viewModelScope.launch {
            try {
                val uid = repo.currentUserId ?: return@launch
                val existing = _currentProfile.value
                // Copying from the loaded profile keeps the fields not listed here, such as photo
                // URL and notification settings. If no profile is loaded, the passed profile
                // supplies them instead. uid is always forced to the signed-in user.
                val updated = (existing ?: userProfile).copy(
                    uid = uid,
                    firstName = userProfile.firstName,
                    lastName = userProfile.lastName,
                    displayName = userProfile.displayName,
                    mailingAddress = userProfile.mailingAddress,
                    claimedProperties = userProfile.claimedProperties,
                    publicDirectoryAddress = userProfile.publicDirectoryAddress,
                    phone = userProfile.phone,
                    movedInDate = userProfile.movedInDate,
                )
                // The in-memory profile changes only after the write succeeds. A failed save
                // leaves currentProfile untouched.
                repo.saveUser(updated)
                _currentProfile.value = updated
                // List-minus-set gives the property changes. Example: old [A, B] and new [B, C]
                // claim C and unclaim A, and B is not touched. The profile has already been saved
                // when these calls run, so a claim failure reports auth_error_update_failed after
                // the new profile is stored.
                val oldProperties = existing?.claimedProperties ?: emptyList()
                val newProperties = updated.claimedProperties
                (newProperties - oldProperties.toSet()).forEach { propertyAddress ->
                    repo.claimProperty(propertyAddress, uid)
                }
                (oldProperties - newProperties.toSet()).forEach { propertyAddress ->
                    repo.unclaimProperty(propertyAddress, uid)
                }
                onResult(null)
            } catch (e: Exception) {
                onResult(authErrorMessage(e, Res.string.auth_error_update_failed))
            }
        }
    }

    /**
     * Client-side email change. Re-authenticates with the current password first, then sends a
     * verification link to [newEmail]; the address only changes once the user follows that link.
     * [onResult] receives an error message, or null on success.
     */
    fun changeEmail(newEmail: String, currentPassword: String, onResult: (error: String?) -> Unit) {
        viewModelScope.launch {
            try {
                // The current address comes from the loaded profile, not from the new one.
                val email = _currentProfile.value?.email ?: return@launch
                // Reauthentication must succeed before the verification link is requested. A
                // failure in either step goes through the same mapping, with
                // auth_error_email_change_failed as the fallback.
                repo.reauthenticate(email, currentPassword)
                repo.verifyBeforeUpdateEmail(newEmail)
                onResult(null)
            } catch (e: Exception) {
                onResult(authErrorMessage(e, Res.string.auth_error_email_change_failed))
            }
        }
    }

    /**
     * Writes straight to the repository. It does not touch currentProfile, and any exception goes
     * to the caller.
     */
    suspend fun saveProfile(profile: UserProfile) {
        repo.saveUser(profile)
    }

    /**
     * Toggles notifications for updates to favorited discussions. Updates the in-memory copy
     * immediately so the UI reflects the change without waiting for the Firestore write.
     */
    fun setNotifyOnFavoriteDiscussionUpdates(enabled: Boolean) {
        // When no user is signed in, nothing changes. When no profile is loaded, copy on null
        // leaves currentProfile null, but the repository write still runs. On failure, only _error
        // reports the problem.
        val uid = repo.currentUserId ?: return
        _currentProfile.value = _currentProfile.value?.copy(notifyOnFavoriteDiscussionUpdates = enabled)
        viewModelScope.launch {
            try {
                repo.updateNotifyOnFavoriteDiscussionUpdates(uid, enabled)
            } catch (e: Exception) {
                _error.value = authErrorMessage(e, Res.string.auth_error_notification_setting_failed)
            }
        }
    }

    /** Toggles notifications for group updates — see [setNotifyOnFavoriteDiscussionUpdates]. */
    fun setNotifyOnGroupUpdates(enabled: Boolean) {
        val uid = repo.currentUserId ?: return
        _currentProfile.value = _currentProfile.value?.copy(notifyOnGroupUpdates = enabled)
        viewModelScope.launch {
            try {
                repo.updateNotifyOnGroupUpdates(uid, enabled)
            } catch (e: Exception) {
                _error.value = authErrorMessage(e, Res.string.auth_error_notification_setting_failed)
            }
        }
    }

    /** Toggles notifications for likes — see [setNotifyOnFavoriteDiscussionUpdates]. */
    fun setNotifyOnLikes(enabled: Boolean) {
        val uid = repo.currentUserId ?: return
        _currentProfile.value = _currentProfile.value?.copy(notifyOnLikes = enabled)
        viewModelScope.launch {
            try {
                repo.updateNotifyOnLikes(uid, enabled)
            } catch (e: Exception) {
                _error.value = authErrorMessage(e, Res.string.auth_error_notification_setting_failed)
            }
        }
    }

    /** Sets this user's notification mode — see [setNotifyOnFavoriteDiscussionUpdates]. */
    fun setNotificationMode(mode: NotificationMode) {
        val uid = repo.currentUserId ?: return
        _currentProfile.value = _currentProfile.value?.copy(notificationMode = mode)
        viewModelScope.launch {
            try {
                repo.updateNotificationMode(uid, mode)
            } catch (e: Exception) {
                _error.value = authErrorMessage(e, Res.string.auth_error_notification_setting_failed)
            }
        }
    }

    /** Toggles notifications for newsletters — see [setNotifyOnFavoriteDiscussionUpdates]. */
    fun setNotifyOnNewsletter(enabled: Boolean) {
        val uid = repo.currentUserId ?: return
        _currentProfile.value = _currentProfile.value?.copy(notifyOnNewsletter = enabled)
        viewModelScope.launch {
            try {
                repo.updateNotifyOnNewsletter(uid, enabled)
            } catch (e: Exception) {
                _error.value = authErrorMessage(e, Res.string.auth_error_notification_setting_failed)
            }
        }
    }

    /**
     * Uploads [bytes] to `users/{uid}/avatar`, saves the new photo URL, awards points for the
     * first avatar selection and deletes the previous avatar image.
     */
    fun updateAvatar(bytes: ByteArray) {
        // uid, the old photo URL and the credit check are read before launching, from the state as
        // it stood when the user picked the image.
        val uid = repo.currentUserId ?: return
        val previousPhotoUrl = _currentProfile.value?.photoUrl
        val alreadyCreditedForAvatar = _engagementRecords.value.any {
            it.action == EngagementAction.SELECT_AVATAR
        }
        viewModelScope.launch {
            try {
                val url = repo.uploadImage(bytes, "users/$uid/avatar")
                // Builds a minimal profile holding only the uid when none is loaded, so the new
                // photo URL is still saved.
                val updated = (_currentProfile.value ?: UserProfile(uid = uid)).copy(photoUrl = url)
                repo.saveUser(updated)
                _currentProfile.value = updated
                if (!alreadyCreditedForAvatar) {
                    // runCatching swallows any failure to award points, so the avatar update still
                    // counts as successful.
                    runCatching { repo.awardPoints(uid, EngagementAction.SELECT_AVATAR) }
                }
                // Deleting the old image is best-effort: the new URL is already saved.
                if (!previousPhotoUrl.isNullOrBlank()) {
                    try {
                        repo.deleteImage(previousPhotoUrl)
                    } catch (e: Exception) {
                        println("AuthViewModel: failed to delete previous avatar: ${e.message}")
                    }
                }
            } catch (e: Exception) {
                _error.value = authErrorMessage(e, Res.string.auth_error_avatar_update_failed)
            }
        }
    }

    /**
     * Re-authenticates the current email/password account and reports the result — it does NOT
     * delete anything itself (see [startDeleteAccountScan]/[confirmDeleteAccount]).
     */
    fun reauthenticateForDelete(password: String, onResult: (error: String?) -> Unit) {
        // The email is read before launching and may be null. It is passed unchanged to the
        // suspend overload.
        val email = _currentProfile.value?.email
        viewModelScope.launch { reauthenticateForDelete(email, password, onResult) }
    }

    /**
     * Starts (or restarts) the account-deletion impact scan, cancelling any scan already in
     * flight so two scans never compete to overwrite [_deletionImpact].
     */
    fun startDeleteAccountScan() {
        // Needs a loaded profile. Without one, the call does nothing and leaves the loading flag
        // as it was.
        val uid = _currentProfile.value?.uid ?: return
        // Cancelling the old job stops its catch and final lines from running. The old scan
        // therefore cannot overwrite the impact or clear the loading flag that this new scan has
        // just set.
        deletionScanJob?.cancel()
        _deletionImpact.value = null
        _isDeletionScanLoading.value = true
        deletionScanJob = viewModelScope.launch {
            try {
                val impact = repo.getUserDeletionImpact(uid)
                _deletionImpact.value = impact
                println("AuthViewModel: deletion informational counts for $uid: ${impact.informational}")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The exception's own message wins. The localized fallback is used only when the
                // message is null.
                _error.value = e.message ?: getString(Res.string.auth_error_deletion_scan_failed)
            }
            // Reached after success or an ordinary failure, but not after cancellation. The
            // rethrow above skips it, which is why cancelDeleteAccountScan clears the flag itself.
            _isDeletionScanLoading.value = false
        }
    }

    /** Cancels an in-progress scan and clears any prior result. */
    fun cancelDeleteAccountScan() {
        deletionScanJob?.cancel()
        _deletionImpact.value = null
        _isDeletionScanLoading.value = false
    }

    /**
     * Deletes the account once the deletion scan found no blocking items, then logs out and
     * calls [onDeleted].
     */
    fun confirmDeleteAccount(onDeleted: () -> Unit) {
        // Three guards apply: a loaded profile, a finished scan, and no blocking items. If
        // startDeleteAccountScan has not completed, this call does nothing and onDeleted is never
        // called.
        val profile = _currentProfile.value ?: return
        val impact = _deletionImpact.value ?: return
        if (impact.hasBlockingItems) return
        viewModelScope.launch {
            try {
                // The impact is cleared and logout runs only after the deletion succeeds. On
                // failure, the user stays signed in and the scan result is kept for another
                // attempt.
                repo.deleteUser(profile)
                _deletionImpact.value = null
                logout()
                onDeleted()
            } catch (e: Exception) {
                _error.value = e.message ?: getString(Res.string.auth_error_account_deletion_failed)
            }
        }
    }

    /**
     * Maps a Firebase Auth/network failure to a localized message. Unmapped failures are logged
     * and fall back to the exception's message, or [fallback] when it has none.
     */
    internal suspend fun authErrorMessage(e: Exception, fallback: StringResource): String {
        // Network and rate-limit exceptions are checked first. For auth exceptions, the error code
        // is tried before the subclass. Example: a FirebaseAuthInvalidCredentialsException with
        // code ERROR_USER_NOT_FOUND maps to user-not-found, not to invalid credentials, because
        // the code match wins.
        val resource = when (e) {
            is FirebaseNetworkException -> Res.string.auth_error_network
            is FirebaseTooManyRequestsException -> Res.string.auth_error_too_many_attempts
            is FirebaseAuthException -> authErrorForCode(e.errorCode)
                ?: when (e) {
                    is FirebaseAuthWeakPasswordException -> Res.string.auth_error_weak_password
                    is FirebaseAuthInvalidCredentialsException -> Res.string.auth_error_invalid_credentials
                    is FirebaseAuthUserCollisionException -> Res.string.auth_error_email_exists
                    is FirebaseAuthEmailException -> Res.string.auth_error_invalid_email
                    is FirebaseAuthRecentLoginRequiredException -> Res.string.login_update_reauth
                    else -> null
                }
            else -> null
        }
        if (resource != null) return getString(resource)
        println("AuthViewModel: unmapped error ${e::class.simpleName}: ${e.message}")
        // An unmapped failure with a non-null message shows that raw message. fallback is used
        // only when the message is null.
        return e.message ?: getString(fallback)
    }

    /**
     * Normalizes the code before matching. Example: "error_wrong_password" becomes
     * "ERROR_WRONG_PASSWORD", then "WRONG_PASSWORD" after the prefix is removed, which maps to
     * invalid credentials. Text after the first space is dropped, so "INVALID_LOGIN_CREDENTIALS :
     * detail" still matches. A null code yields null.
     */
    private fun authErrorForCode(code: String?): StringResource? =
        when (code?.uppercase()?.removePrefix("ERROR_")?.substringBefore(' ')) {
            "INVALID_EMAIL" -> Res.string.auth_error_invalid_email
            "EMAIL_ALREADY_IN_USE", "EMAIL_EXISTS" -> Res.string.auth_error_email_exists
            "INVALID_CREDENTIAL", "INVALID_LOGIN_CREDENTIALS", "WRONG_PASSWORD", "INVALID_PASSWORD" ->
                Res.string.auth_error_invalid_credentials
            "USER_NOT_FOUND", "EMAIL_NOT_FOUND", "17011" -> Res.string.auth_error_user_not_found
            "USER_DISABLED", "17005" -> Res.string.auth_error_user_disabled
            "WEAK_PASSWORD" -> Res.string.auth_error_weak_password
            "TOO_MANY_REQUESTS", "TOO_MANY_ATTEMPTS_TRY_LATER", "17010" ->
                Res.string.auth_error_too_many_attempts
            "USER_TOKEN_EXPIRED", "TOKEN_EXPIRED", "REQUIRES_RECENT_LOGIN",
            "CREDENTIAL_TOO_OLD_LOGIN_AGAIN", "17021" ->
                Res.string.login_update_reauth
            else -> null
        }

    /**
     * Saves a new user's profile with up to three attempts, then its name lookup and claimed
     * properties; failures of the latter two are only logged.
     */
    internal suspend fun saveNewUser(profile: UserProfile) {
        var lastError: Exception? = null
        // Up to three attempts. A failure waits 1 s after the first attempt and 2 s after the
        // second. The third failure has no delay and is thrown below.
        for (attempt in 0 until 3) {
            try {
                repo.saveUser(profile)
                // Cleared on success so that a failure from an earlier attempt is not rethrown
                // after a later attempt succeeds.
                lastError = null
                break
            } catch (e: CancellationException) {
                // Cancellation skips the retries and the rethrow below, so a cancelled scope stops
                // at once.
                throw e
            } catch (e: Exception) {
                lastError = e
                if (attempt < 2) delay(1_000L * (attempt + 1))
            }
        }
        lastError?.let { throw it }

        // The key is trimmed first and last name joined by one space, then lowercased. Example: "
        // Ann " and "Lee" give "ann lee". If both names are blank, the key is a single space.
        val key = (profile.firstName.trim() + " " + profile.lastName.trim()).lowercase()
        try {
            repo.saveUserLookup(key, profile.uid)
        } catch (e: Exception) {
            println("AuthViewModel: failed to save user lookup for ${profile.uid}: ${e.message}")
        }
        // Each property is claimed on its own, so one failed claim does not stop the rest. These
        // failures are only printed.
        profile.claimedProperties.forEach { propertyAddress ->
            try {
                repo.claimProperty(propertyAddress, profile.uid)
            } catch (e: Exception) {
                println("AuthViewModel: failed to claim property $propertyAddress for ${profile.uid}: ${e.message}")
            }
        }
    }
}
