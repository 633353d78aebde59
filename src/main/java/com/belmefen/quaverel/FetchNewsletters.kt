package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

// Fetches all newsletters from Firebase.
internal suspend fun fetchNewsletters(repo: FirebaseRepository): Map<String, String> =
    repo.getNewsletters()
