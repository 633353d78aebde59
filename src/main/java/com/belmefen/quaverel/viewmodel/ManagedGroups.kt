package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group

/**
 * Keeps every group uid manages, whatever its status.
 */
private fun managedGroups(groups: List<Group>, uid: String): List<Group> =
    groups.filter { it.isManagedBy(uid) }
