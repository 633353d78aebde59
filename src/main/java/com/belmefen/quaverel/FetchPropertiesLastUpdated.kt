package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

// Fetches the timestamp of the last properties update from Firebase.
internal suspend fun fetchPropertiesLastUpdated(repo: FirebaseRepository): Long? =
    repo.getPropertiesLastUpdated()
