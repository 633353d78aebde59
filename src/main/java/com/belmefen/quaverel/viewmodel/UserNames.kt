package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile

/** Adds the users' non-empty names to the extra names; a user's name replaces an extra entry with the same uid. */
internal fun mergeUserNames(
    users: List<UserProfile>,
    extras: Map<String, String>,
): Map<String, String> = extras + users.mapNotNull { u ->
    u.displayNameOrFullName().takeIf { it.isNotEmpty() }?.let { u.uid to it }
}
