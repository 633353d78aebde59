/*
 * Narrows a groups list to the groups a given user manages.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group

/**
 * A group qualifies if the uid matches its createdBy or is listed in its managerIds.
 */
internal class ManagedGroupsFilter : suspend (List<Group>, String?) -> List<Group> {
    /**
     * A null uid manages nothing.
     */
    override suspend fun invoke(groups: List<Group>, uid: String?): List<Group> =
        groups.filter { uid == it.createdBy || uid in it.managerIds }
}
