/*
 * Constant English labels for the discussion editor's buttons and fields, used as compile-time
 * strings and not loaded through resources.
 */
package com.belmefen.quaverel.ui.dialogs

/** Fixed labels of the admin's discussion editor. */
internal object Strings {
    const val btnEdit = "Edit discussion"
    const val btnSave = "Save"
    const val btnDiscard = "Discard"
    const val labelTitle = "Title"
    const val labelDescription = "Description"
    const val labelStatus = "Status"
    const val labelResolvedMessage = "Resolution message"
}
