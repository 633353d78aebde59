package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import com.belmefen.quaverel.model.LotOwner

/** Stores [owner] in the list's Facebook owner state when invoked. */
internal class FacebookOwnerSetter(
    private val owner: LotOwner?,
    private val facebookOwnerDelegate: MutableState<LotOwner?>
) : Function0<Unit> {
    override fun invoke() {
        // Writing the state triggers recomposition of readers; a null owner clears the selection
        // rather than being skipped.
        facebookOwnerDelegate.value = owner
    }
}
