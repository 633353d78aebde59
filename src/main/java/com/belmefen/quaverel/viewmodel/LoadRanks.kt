/*
 * Computes a rank from engagement points for each listed user missing from the ranks map, and
 * merges the new ranks in.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.RankLevel
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.totalPoints

internal suspend fun DirectoryViewModel.loadRanks(users: List<UserProfile>) {
    val missingUids = users.filter { it.uid !in ranks.value }.map { it.uid }
    if (missingUids.isEmpty()) return
    val newRanks = missingUids.associateWith { uid ->
        val pts = runCatching { repo.getEngagements(uid) }.getOrElse { emptyList() }
        RankLevel.forPoints(pts.totalPoints())
    }
    _ranks.value += newRanks
}
