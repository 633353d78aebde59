package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.Poll

// Fetches all Poll definitions from Firebase.
internal suspend fun fetchPolls(repo: FirebaseRepository): List<Poll> =
    repo.getAllPolls()
