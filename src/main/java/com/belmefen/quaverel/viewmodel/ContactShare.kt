/*
 * Reads a user's profile to add contact lines to shared text, to check whether a phone number is
 * missing, or to save one. The display lookups treat failures as an absent profile, while saving
 * lets errors propagate.
 */
package com.belmefen.quaverel.viewmodel

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.shared_contact_email
import quaverel.composeapp.generated.resources.shared_contact_phone
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.shared.core.formatPhoneForDisplay
import org.jetbrains.compose.resources.getString

suspend fun buildContactSuffix(repo: FirebaseRepository, uid: String): String {
    // A failed or empty lookup returns an empty suffix, so the shared text leaves out contact
    // details.
    val profile = runCatching { repo.getUser(uid) }.getOrNull() ?: return ""
    return buildString {
        if (!profile.email.isNullOrBlank()) {
            append("\n")
            append(getString(Res.string.shared_contact_email, profile.email))
        }
        if (!profile.phone.isNullOrBlank()) {
            append("\n")
            append(getString(Res.string.shared_contact_phone, profile.phone.formatPhoneForDisplay()))
        }
    }
}

/**
 * A failed lookup or a missing profile also counts as needing a phone.
 */
suspend fun userNeedsPhone(repo: FirebaseRepository, uid: String): Boolean =
    runCatching { repo.getUser(uid) }.getOrNull()?.phone.isNullOrBlank()

suspend fun saveUserPhone(
    repo: FirebaseRepository,
    uid: String,
    phone: String,
) {
    // Only the phone changes, because copy keeps the profile's other values.
    val profile = repo.getUser(uid) ?: error("Profile not found")
    repo.saveUser(profile.copy(phone = phone))
}
