/*
 * Zero-argument callback that writes its captured group into a shared nullable MutableState, so
 * Compose readers of that state recompose.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState

import com.belmefen.quaverel.model.Group

internal class DeleteGroupAction(
    private val group: Group,
    private val confirmDeleteGroup: MutableState<Group?>,
) : () -> Unit {
    override fun invoke() {
        // Marks the group as pending delete confirmation
        confirmDeleteGroup.value = group
    }
}
