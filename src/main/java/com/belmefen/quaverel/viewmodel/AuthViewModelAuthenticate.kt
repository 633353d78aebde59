/*
 * Signs a user in or registers them, then publishes the resulting profile to _currentProfile,
 * stores the remember-me choice and reports through onResult, where null means success.
 * Registration stamps the profile with its uid and creation time before saving it. Sign-in loads
 * the stored profile with retries and aligns its email with the one typed.
 */
package com.belmefen.quaverel.viewmodel

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.auth_error_authentication_failed
import quaverel.composeapp.generated.resources.auth_error_profile_save_failed
import com.belmefen.quaverel.model.UserProfile
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.getString

internal suspend fun AuthViewModel.runAuthentication(
    isCreateMode: Boolean,
    userProfile: UserProfile,
    password: String,
    rememberMe: Boolean,
    onResult: (String?) -> Unit
) {
    try {
        if (isCreateMode) {
            val uid = repo.register(userProfile.email.trim(), password)
            val profile = userProfile.copy(uid = uid, creationDate = Clock.System.now().toString())
            _currentProfile.value = profile
            // A failed token refresh is swallowed so it never aborts authentication.
            runCatching { repo.refreshToken() }

            // A failed profile save only sets _error, so registration still reaches onResult(null)
            // below.
            try {
                saveNewUser(profile)
            } catch (e: Exception) {
                _error.value = getString(
                    Res.string.auth_error_profile_save_failed,
                    e.message.orEmpty()
                )
            }
        } else {
            val loginEmail = userProfile.email.trim()
            val uid = repo.signIn(loginEmail, password)
            runCatching { repo.refreshToken() }

            // Load the stored profile, retrying up to three times with a growing delay
            var lastError: Exception? = null
            var fetchedProfile: UserProfile? = null
            for (attempt in 0 until 3) {
                try {
                    fetchedProfile = repo.getUser(uid)
                    lastError = null
                    break
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    lastError = e
                    if (attempt < 2) {
                        // Waits 1000 ms after the first failure and 2000 ms after the second; the
                        // third failure ends the loop without waiting.
                        delay(1000L * (attempt + 1))
                    }
                }
            }
            lastError?.let { throw it }

            // If getUser returns null, a minimal profile is built from the uid and the trimmed
            // email.
            var profile = fetchedProfile ?: UserProfile(uid = uid, email = loginEmail)
            // A stored email that differs from the login email is replaced and saved back.
            if (profile.email != loginEmail) {
                profile = profile.copy(email = loginEmail)
                repo.saveUser(profile)
            }
            _currentProfile.value = profile
        }

        preferences.rememberMe = rememberMe
        onResult(null)
    } catch (e: Exception) {
        onResult(
            authErrorMessage(
                e = e,
                fallback = Res.string.auth_error_authentication_failed
            )
        )
    }
}
