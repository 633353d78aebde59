package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile

/** Resolves the display name, falling back to the full name. */
internal fun UserProfile.displayNameOrFullName(): String =
    displayName.trim().ifEmpty { "$firstName $lastName".trim() }
