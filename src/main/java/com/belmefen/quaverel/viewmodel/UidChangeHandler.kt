/*
 * Reacts to each auth uid. Switching between two known users wipes their seen timestamps and
 * favorites, and a new uid is recorded. A null uid clears discussion and poll state. Otherwise
 * favorites are reconciled once per uid, then observers for discussions, selection, flags and
 * polls run together in one coroutineScope, so invoke suspends until all of them end.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.PollStatus
import com.belmefen.quaverel.model.isFinished

import java.util.concurrent.CancellationException

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UidChangeHandler(private val viewModel: DiscussionsViewModel) {
    suspend operator fun invoke(uid: String?) {
        // Only a switch from one known uid to another wipes per-user data; a first sign-in, when
        // lastUid is null, keeps it.
        if (uid != null && viewModel.lastUid != null && uid != viewModel.lastUid) {
            viewModel._seenTimestamps.value = emptyMap()
            viewModel.settings.seenDiscussionTimestamps = emptyMap()
            viewModel._favoriteIds.value = emptySet()
            viewModel.settings.favoriteDiscussionIds = emptySet()
            viewModel.reconciledFavoritesForUid = null
        }
        if (uid != null && uid != viewModel.lastUid) {
            viewModel.lastUid = uid
            viewModel.settings.lastAuthUid = uid
        }
        if (uid == null) {
            viewModel._myFlaggedKeys.value = emptyMap()
            viewModel._discussions.value = emptyList()
            viewModel._pinnedDiscussionId.value = ""
            viewModel._hasCurrentPoll.value = false
            viewModel._currentPoll.value = null
            return
        }
        // Stops favorites from being reconciled twice for the same uid; a user switch clears this
        // guard above.
        if (viewModel.reconciledFavoritesForUid != uid) {
            viewModel.reconciledFavoritesForUid = uid
            viewModel.reconcileFavorites(uid)
        }
        coroutineScope {
            launch { observeDiscussionList(viewModel, uid) }
            launch { observeDetailSelection(viewModel) }
            launch { observeFlags(viewModel) }
            launch {
                // Keep collecting polls; on failure wait briefly and resubscribe
                while (true) {
                    try {
                        viewModel.repo.getDiscussionPollsFlow().collect { polls ->
                            val visible = polls.filter { it.status != PollStatus.CLOSED }
                            viewModel._hasCurrentPoll.value = visible.any { !it.isFinished() }
                            // Of the non-closed polls, only this user's own or ACTIVE or COMPLETED
                            // ones qualify, and the one with the latest startDate wins.
                            val latestMine = visible
                                .filter { it.createdBy == uid || it.status == PollStatus.ACTIVE || it.status == PollStatus.COMPLETED }
                                .maxByOrNull { it.startDate }
                            viewModel._currentPoll.value = latestMine
                        }
                        // Reached only if the poll flow completes normally; the loop then ends
                        // instead of resubscribing.
                        break
                    } catch (e: CancellationException) {
                        // Rethrown so the retry catch below does not swallow cancellation.
                        throw e
                    } catch (_: Exception) {
                        delay(3000)
                    }
                }
            }
        }
    }
}
