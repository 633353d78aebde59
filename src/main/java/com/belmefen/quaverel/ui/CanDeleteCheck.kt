/*
 * Decides deletion rights: admins may delete anything, and others only items whose creator id
 * equals uid.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.UserRole

internal class CanDeleteCheck(
    private val role: UserRole,
    private val uid: String,
) : (String) -> Boolean {
    override fun invoke(createdBy: String): Boolean = role.isAdmin || createdBy == uid
}
