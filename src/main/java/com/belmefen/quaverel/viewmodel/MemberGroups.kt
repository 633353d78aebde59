/*
 * Keeps active groups the user takes part in but neither created nor manages.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupStatus

internal fun memberGroups(groups: List<Group>, uid: String): List<Group> =
    groups.filter {
        // Inactive groups are dropped before the role checks.
        it.status == GroupStatus.ACTIVE &&
        it.isParticipant(uid) &&
        !it.managerIds.contains(uid) &&
        uid != it.createdBy
    }
