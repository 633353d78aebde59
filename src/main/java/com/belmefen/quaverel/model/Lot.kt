package com.belmefen.quaverel.model

import kotlin.Pair

/**
 * Holds an area as nested polygon rings; lotNumbers may repeat or come unsorted, since
 * lotNumberText dedupes and sorts them.
 */
data class Lot(
    val propId: String,
    val geoId: String,
    val ownerName: String?,
    val situsAddress: String?,
    // Outer list = polygons. Next = rings (shell + holes). Innermost = coordinate pairs.
    val polygons: List<List<List<Pair<Double, Double>>>>,
    val acres: Double,
    val section: Int,
    val lotNumbers: List<Int>,
)
