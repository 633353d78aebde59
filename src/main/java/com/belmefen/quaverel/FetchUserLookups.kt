package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.UserLookupEntry

// Fetches all user lookup entries from Firebase.
internal suspend fun fetchUserLookups(repo: FirebaseRepository): List<UserLookupEntry> =
    repo.getAllUserLookups()
