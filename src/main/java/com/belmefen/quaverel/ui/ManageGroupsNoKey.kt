package com.belmefen.quaverel.ui

// Default item key/content type: none.
object ManageGroupsNoKey : (Any?) -> Any? {
    /**
     * Returns null for every item, leaving key or content type unset.
     */
    override fun invoke(item: Any?): Any? = null
}
