package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.totalPoints

import java.util.concurrent.CancellationException

/**
 * Fetches each user's raw [getEngagements] list and reduces it to a score via [totalPoints].
 * Users whose engagements fail to load are left out of the result.
 */
internal suspend fun ManageUsersViewModel.loadEngagementPoints(
    missing: List<UserProfile>,
): Map<String, Int> =
    missing.mapNotNull { user ->
        try {
            // Engagements are fetched sequentially, one request per user.
            val engagements = repo.getEngagements(user.uid)
            user.uid to engagements.totalPoints()
        } catch (ce: CancellationException) {
            // Cancellation must be rethrown; the generic Exception catch below would otherwise
            // swallow it and keep looping after the scope is cancelled.
            throw ce
        } catch (e: Exception) {
            println("ManageUsersViewModel: failed to load engagements for ${user.uid}: $e")
            // Null drops this user, so a failed user has no key rather than zero points.
            null
        }
    }.toMap()
