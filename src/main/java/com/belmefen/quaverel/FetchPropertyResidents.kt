package com.belmefen.quaverel

import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.PropertyResidentsCache
import com.belmefen.quaverel.model.PropertyResident

// Refreshes the shared PropertyResidentsCache from the full resident-to-property
// data and returns the resulting map.
internal suspend fun fetchPropertyResidents(repo: FirebaseRepository): Map<String, PropertyResident> =
    PropertyResidentsCache.refreshFromFull(repo, AppSettings)
