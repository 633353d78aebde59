/*
 * Keeps groups the user created or manages; either test is enough.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group

internal fun managedGroups(groups: List<Group>, uid: String): List<Group> =
    groups.filter { uid == it.createdBy || uid in it.managerIds }
