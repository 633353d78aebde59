/*
 * Orders profiles case-insensitively by first name, then by last name.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile

internal val nameComparator = compareBy<UserProfile>(
    { it.firstName.lowercase() },
    { it.lastName.lowercase() },
)
