package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.ShortTermRental
import kotlinx.serialization.Serializable

// Document holding the list of short-term rentals.
@Serializable
data class StrsMetaDocData(
    val items: List<ShortTermRental> = emptyList(),
)
