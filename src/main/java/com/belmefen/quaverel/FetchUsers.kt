package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.UserProfile

// Fetches all user profiles from Firebase.
internal suspend fun fetchUsers(repo: FirebaseRepository): List<UserProfile> =
    repo.getAllUsers()
