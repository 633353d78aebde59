/*
 * Pairs a poll title with its question list, passing both through unchanged.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.PollQuestion

private fun pollViewModelCanSavePair(
    title: String,
    questions: List<PollQuestion>
) = title to questions
