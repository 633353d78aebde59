package com.belmefen.quaverel.model

/**
 * One row of the community master list. [firstNames] may hold several `&`-separated first names;
 * [addresses] are the property address, mailing address and lot cell that are not blank.
 */
data class MasterListHousehold(
    val lastName: String,
    val firstNames: String,
    val addresses: List<String>,
)
