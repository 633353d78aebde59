/*
 * Wraps ManageUsersCardContent in a full-width clickable card. The points and device maps are
 * passed through whole to that content.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belmefen.quaverel.model.UserDevice
import com.belmefen.quaverel.model.UserProfile

/** One user in the Manage Users list: a card that opens the edit dialog when clicked. */
@Composable
internal fun ManageUsersItem(
    user: UserProfile,
    points: Map<String, Int>,
    userDevices: Map<String, List<UserDevice>>,
    onEdit: () -> Unit,
) {
    // clickable is set on the card's own modifier, so a tap anywhere on the card calls onEdit.
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onEdit)) {
        ManageUsersCardContent(user, points, userDevices)
    }
}
