/*
 * Packs a start and end timestamp into a Pair without checking their order.
 */
package com.belmefen.quaverel.viewmodel

private fun pollViewModelCanSaveRange(
    startDate: Long,
    endDate: Long
) = startDate to endDate
