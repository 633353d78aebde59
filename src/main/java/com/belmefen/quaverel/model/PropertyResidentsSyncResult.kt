/*
 * Pairs string-keyed residents with a seconds value; the defaults are an empty map and zero.
 */
package com.belmefen.quaverel.model

data class PropertyResidentsSyncResult(
    val residents: Map<String, PropertyResident> = emptyMap(),
    val maxUpdatedAtSeconds: Long = 0L,
)
