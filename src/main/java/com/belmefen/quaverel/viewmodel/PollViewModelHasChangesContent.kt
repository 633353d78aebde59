/*
 * Bundles title, description and questions into one Triple, passing each value through unchanged.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.PollQuestion

private fun pollViewModelHasChangesContent(
    title: String,
    description: String,
    questions: List<PollQuestion>
) = Triple(title, description, questions)
