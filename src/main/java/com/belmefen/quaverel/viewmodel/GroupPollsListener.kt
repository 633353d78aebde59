package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.PollStatus

/**
 * Internal: realtime listener on the polls collection. Picks the
 * visible poll with the latest start date and feeds it to
 * [currentPoll]. Non-owners only see
 * [com.belmefen.quaverel.model.PollStatus.ACTIVE] and
 * [com.belmefen.quaverel.model.PollStatus.COMPLETED] polls.
 */
internal suspend fun GroupDetailViewModel.runGroupPollsListener(
    group: Group,
    isOwner: Boolean
) {
    repo.collectWithRetry("group polls listener for ${group.id}") {
        // Owners see every status; others see only ACTIVE or COMPLETED, so CLOSED polls are hidden
        // from them. An empty result sets currentPoll to null, and ties on startDate keep the
        // first poll.
        repo.getGroupPollsFlow(group.id).collect { polls ->
            _currentPoll.value = polls
                .filter { it.status != PollStatus.CLOSED || isOwner }
                .filter { isOwner || it.status == PollStatus.ACTIVE || it.status == PollStatus.COMPLETED }
                .maxByOrNull { it.startDate }
        }
    }
}
