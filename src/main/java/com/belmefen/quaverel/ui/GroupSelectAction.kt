/*
 * Binds one group to a selection handler; each invocation passes that group.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Group

internal class GroupSelectAction(
    private val onSelect: (Group) -> Unit,
    private val group: Group,
) : () -> Unit {
    override fun invoke() {
        onSelect(group)
    }
}
