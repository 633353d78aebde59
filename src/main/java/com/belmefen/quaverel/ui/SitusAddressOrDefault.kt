package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Lot

/** Uses the lot's situs address as its label, or [noAddress] when the lot has none. */
internal class SitusAddressOrDefault(private val noAddress: String) : Function1<Lot, CharSequence> {
    override fun invoke(it: Lot): CharSequence {
        // A null address falls back to noAddress, so the label is never null and callers need no
        // null check.
        return it.situsAddress ?: noAddress
    }
}
