package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.data.PropertyResidentsCache
import com.belmefen.quaverel.model.PropertyResident

/**
 * Loads the property's residents, keyed by id, through
 * [PropertyResidentsCache][com.belmefen.quaverel.data.PropertyResidentsCache]
 * using this view model's repository and preferences.
 */
internal suspend fun ManageUsersViewModel.loadPropertyResidents(): Map<String, PropertyResident> =
    PropertyResidentsCache.load(repo, preferences)
