/*
 * Saves properties keyed by address; if two share an address, the last one wins.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.data.PropertiesCache
import com.belmefen.quaverel.model.Property

fun saveUpdatedProperties(updated: List<Property>) {
    PropertiesCache.save(updated.associateBy { it.address })
}
