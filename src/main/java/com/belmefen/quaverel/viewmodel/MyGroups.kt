/*
 * Keeps active groups the user takes part in; a null user gets an empty list.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupStatus

internal fun myGroups(groups: List<Group>, uid: String?): List<Group> =
    if (uid == null) emptyList()
    else groups.filter { it.status == GroupStatus.ACTIVE && it.isParticipant(uid) }
