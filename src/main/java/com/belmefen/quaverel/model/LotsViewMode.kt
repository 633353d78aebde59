/*
 * Enumerates the two view modes, Lot and People.
 */
package com.belmefen.quaverel.model

enum class LotsViewMode {
    Lot,
    People,
}
