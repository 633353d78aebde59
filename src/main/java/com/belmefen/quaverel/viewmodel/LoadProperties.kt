/*
 * Loads cached properties into the view model's state, sorted by propertyComparator; a failure in
 * loading or sorting is printed, and the previous value is left in place.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.data.PropertiesCache

internal suspend fun ManagePropertiesViewModel.loadProperties() {
    val cached = try {
        PropertiesCache.load(repo, preferences)
    } catch (e: Exception) {
        println("ManagePropertiesViewModel: failed to load properties: $e")
        return
    }

    try {
        _properties.value = cached.values.sortedWith(propertyComparator)
    } catch (e: Exception) {
        println("ManagePropertiesViewModel: failed to load properties: $e")
    }
}
