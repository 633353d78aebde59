/*
 * Requests sharing of a directory user's contact, identified by uid and a display name.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.ContactShareViewModel
import com.belmefen.quaverel.viewmodel.DirectoryListItem

internal class ShareUserAction(
    private val shareVm: ContactShareViewModel,
    private val item: DirectoryListItem,
) : () -> Unit {
    override fun invoke() {
        val row = item as DirectoryListItem.UserRow
        // Trim drops the leftover space when either name part is empty.
        shareVm.requestShare(row.user.uid, "${row.user.firstName} ${row.user.lastName}".trim())
    }
}
