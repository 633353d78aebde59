package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group

/**
 * Pairs the pending pushed group id with the currently-loaded groups list.
 */
internal class PendingGroupPairer : suspend (String?, List<Group>) -> Pair<String?, List<Group>> {
    /**
     * Combine transform: emits the pending id with the latest groups unchanged.
     */
    override suspend fun invoke(id: String?, groups: List<Group>): Pair<String?, List<Group>> = id to groups
}
