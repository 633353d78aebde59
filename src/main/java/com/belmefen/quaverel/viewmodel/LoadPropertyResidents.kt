/*
 * Fetches residents from the cache with the view model's repo and preferences, and does not catch
 * exceptions.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.data.PropertyResidentsCache
import com.belmefen.quaverel.model.PropertyResident

internal suspend fun ManagePropertiesViewModel.loadPropertyResidents(): Map<String, PropertyResident> =
    PropertyResidentsCache.load(repo, preferences)
