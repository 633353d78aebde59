/*
 * Checks the user's password again before account deletion and reports the outcome through a
 * callback. The callback gets null on success, or a localized error message when the email is
 * missing or the repository call throws.
 */
package com.belmefen.quaverel.viewmodel

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.auth_error_password_verification_failed
import quaverel.composeapp.generated.resources.auth_error_verify_account_unavailable
import org.jetbrains.compose.resources.getString

suspend fun AuthViewModel.reauthenticateForDelete(
    email: String?,
    password: String,
    onResult: (String?) -> Unit,
) {
    // A null or blank email skips the repository call entirely.
    if (email.isNullOrBlank()) {
        onResult(getString(Res.string.auth_error_verify_account_unavailable))
        return
    }
    try {
        repo.reauthenticate(
            email = email,
            password = password,
        )
        onResult(null)
    } catch (e: Exception) {
        onResult(authErrorMessage(e, Res.string.auth_error_password_verification_failed))
    }
}
