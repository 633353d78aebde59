/*
 * Wraps the shared owner card content in a full-width Material card, passing the owner, icon
 * toggle and click callback straight through.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belmefen.quaverel.model.LotOwner

/** One owner card of the People view; [onFacebookClick] opens the owner's Facebook accounts. */
@Composable
internal fun LotOwnerItem(owner: LotOwner, showFacebookIcons: Boolean, onFacebookClick: (LotOwner) -> Unit) {
    Card(Modifier.fillMaxWidth()) { LotOwnerCardContent(owner, showFacebookIcons, onFacebookClick) }
}
