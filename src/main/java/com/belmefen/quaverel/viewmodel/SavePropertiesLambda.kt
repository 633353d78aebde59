/*
 * Saves the list to PropertiesCache keyed by address; when properties share an address, only the
 * last one is kept.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.data.PropertiesCache
import com.belmefen.quaverel.model.Property

class SavePropertiesLambda(private val updated: List<Property>) {
    operator fun invoke() = PropertiesCache.save(updated.associateBy { it.address })
}
