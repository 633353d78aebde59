/*
 * Passes the resident map straight to the cache, with no merging or change here.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.data.PropertyResidentsCache
import com.belmefen.quaverel.model.PropertyResident

fun saveUpdatedResidents(updatedResidents: Map<String, PropertyResident>) {
    PropertyResidentsCache.save(updatedResidents)
}
