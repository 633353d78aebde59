/*
 * Directory list entries: either a section header with its user count, or a single user's row with
 * an optional section.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile

sealed class DirectoryListItem {
    data class SectionHeader(
        val section: Int?,
        val userCount: Int
    ) : DirectoryListItem()

    data class UserRow(
        val user: UserProfile,
        val section: Int? = null
    ) : DirectoryListItem()
}
