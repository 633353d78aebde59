package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import com.belmefen.quaverel.model.UserProfile

/** Click on a user card: opens the edit dialog for [user]. */
internal class EditUserClick(
    private val user: UserProfile,
    private val editUserState: MutableState<UserProfile?>,
) : () -> Unit {
    override fun invoke() {
        editUserState.value = user
    }
}
