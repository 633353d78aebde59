/*
 * Delegates to propertyAddressByPropId, returning the string map it builds from the lots and
 * properties.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.model.Property

internal fun propertyAddressFor(lotsList: List<Lot>, properties: Map<String, Property>): Map<String, String> =
    propertyAddressByPropId(lotsList, properties)
