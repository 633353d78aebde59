@file:JvmName("LotsRepositoryKt")

package com.belmefen.quaverel.data

/** Approximate meters in one degree of latitude. */
private const val METERS_PER_DEGREE_LATITUDE = 111_320.0

/**
 * Exact international acre: 43,560 square feet at 0.3048 m per foot.
 */
private const val SQUARE_METERS_PER_ACRE = 4_046.8564224
