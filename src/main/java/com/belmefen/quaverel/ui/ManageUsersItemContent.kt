package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.belmefen.quaverel.model.UserProfile

/**
 * Composable function that is invoked for every item in the lazy list.
 *
 * @see LazyListScope.items (that specifies signature with `itemContent: @Composable LazyItemScope.(item: T) -> Unit`)
 */
private class ManageUsersItemContent(
    private val items: List<Any?>,
    private val editUserState: MutableState<UserProfile?>,
    private val pointsState: State<Any?>,
    private val userDevicesState: State<Any?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The cast assumes items holds only UserProfile values; a null or any other type throws
        // ClassCastException here.
        val user = items[index] as UserProfile

        // The click handler is cached per user so it is only rebuilt when the user changes
        val onClick = remember(user) { EditUserClick(user, editUserState) }

        // Points and device data are passed as State objects rather than read here, so changes to
        // them do not recompose the card itself; only UserCardContent reads them.
        Card(modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
        ) { UserCardContent(user, pointsState, userDevicesState) }
    }
}
