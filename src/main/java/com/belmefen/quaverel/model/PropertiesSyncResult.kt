package com.belmefen.quaverel.model

/** Result of a property sync: the properties map and the max update timestamp in seconds. */
data class PropertiesSyncResult(
    val properties: Map<String, Property> = emptyMap(),
    val maxUpdatedAtSeconds: Long = 0L
)
