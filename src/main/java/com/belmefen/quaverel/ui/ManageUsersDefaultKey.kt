package com.belmefen.quaverel.ui

/**
 * Default content type for a list item when no custom content type is provided:
 * every item yields `null`.
 */
private object ManageUsersDefaultKey : (Any?) -> Any? {
    /**
     * Returning null for every item places all items in one shared content type, so any item's
     * composition can be reused for any other.
     */
    override fun invoke(item: Any?): Any? = null
}
