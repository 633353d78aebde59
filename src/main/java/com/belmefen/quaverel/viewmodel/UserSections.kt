/*
 * Maps each user's uid to the sorted, distinct section numbers of their claimed properties,
 * skipping property ids that have no entry.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.UserProfile

private fun userSections(
    users: List<UserProfile>,
    properties: Map<String, Property>,
): Map<String, List<Int>> = users.associate { user ->
    user.uid to user.claimedProperties
        .mapNotNull { properties[it]?.section }
        .distinct()
        .sorted()
}
