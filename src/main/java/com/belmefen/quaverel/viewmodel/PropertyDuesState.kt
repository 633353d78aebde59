/*
 * Bundles a Property with its current-year paid flag and back-payment count.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Property

data class PropertyDuesState(
    val property: Property,
    val paidThisYear: Boolean,
    val backPaymentsOwed: Int
)
