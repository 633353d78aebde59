package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.PollResult

// Fetches all poll results from Firebase.
internal suspend fun fetchPollResults(repo: FirebaseRepository): List<PollResult> =
    repo.getAllPollResults()
