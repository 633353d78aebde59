/*
 * Loads properties through PropertiesCache using the view model's repo and preferences, and
 * returns the map's values as a list.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.data.PropertiesCache
import com.belmefen.quaverel.model.Property

class LoadPropertiesLambda(private val model: ManageDuesViewModel) {
    suspend operator fun invoke(): List<Property> =
        PropertiesCache.load(model.repo, model.preferences).values.toList()
}
