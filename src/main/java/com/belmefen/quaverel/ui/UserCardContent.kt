/*
 * Bridges untyped State values to the typed maps ManageUsersCardContent takes. It is declared on
 * ColumnScope, so it can only be called inside a column scope such as a card body.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.belmefen.quaverel.model.UserDevice
import com.belmefen.quaverel.model.UserProfile

/** Card body of one user; reads the points and devices states here, so only the body recomposes. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ColumnScope.UserCardContent(
    user: UserProfile,
    pointsState: State<Any?>,
    userDevicesState: State<Any?>,
) {
    // The casts are unchecked. A value that is not a Map makes them throw, while a map with other
    // element types passes here and fails only when its entries are used.
    ManageUsersCardContent(
        user,
        pointsState.value as Map<String, Int>,
        userDevicesState.value as Map<String, List<UserDevice>>,
    )
}
