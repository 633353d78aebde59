/*
 * Returns true only when editing a poll whose status is CLOSED.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.PollStatus

private fun pollViewModelIsLocked(
    pollStatus: PollStatus,
    isEditing: Boolean
) = isEditing && pollStatus == PollStatus.CLOSED
