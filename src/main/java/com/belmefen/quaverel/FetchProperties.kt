package com.belmefen.quaverel

import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.PropertiesCache
import com.belmefen.quaverel.model.Property

// Refreshes the shared PropertiesCache from the full property data and
// returns the resulting map.
internal suspend fun fetchProperties(repo: FirebaseRepository): Map<String, Property> =
    PropertiesCache.refreshFromFull(repo, AppSettings)
