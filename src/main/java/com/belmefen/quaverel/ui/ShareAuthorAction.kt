package com.belmefen.quaverel.ui

import androidx.compose.runtime.State
import com.belmefen.quaverel.viewmodel.ContactShareViewModel

/** Requests a contact share with a post author, passing the poster's name or "" if unknown. */
internal class ShareAuthorAction(
    private val shareVm: ContactShareViewModel,
    private val posterNames: State<Map<String, String>>,
) : (String) -> Unit {
    /**
     * A missing name sends an empty string rather than null, so requestShare always receives a
     * non-null name.
     */
    override fun invoke(authorUid: String) { shareVm.requestShare(authorUid, posterNames.value[authorUid] ?: "") }
}
