package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group

internal class ManagedGroupsFilter : suspend (List<Group>, String?) -> List<Group> {
    /**
     * A null uid is passed through to isManagedBy as is.
     */
    override suspend fun invoke(groups: List<Group>, uid: String?): List<Group> =
        groups.filter { it.isManagedBy(uid) }
}
