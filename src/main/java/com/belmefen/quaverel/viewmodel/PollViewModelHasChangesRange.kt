/*
 * Bundles start date, end date and poll status into one unchanged Triple.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.PollStatus

private fun pollViewModelHasChangesRange(
    startDate: Long,
    endDate: Long,
    status: PollStatus
) = Triple(startDate, endDate, status)
