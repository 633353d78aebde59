/*
 * Keeps active groups the user does not take part in.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupStatus

internal fun otherGroups(groups: List<Group>, uid: String?): List<Group> =
    groups.filter {
        it.status == GroupStatus.ACTIVE &&
        (uid == null || !it.isParticipant(uid))
    }
