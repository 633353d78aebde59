package com.belmefen.quaverel.ui

// Default per-item lookup that yields no value for any item
object NullItemKey : (Any?) -> Nothing? {
    /**
     * Returning null for every item leaves no key or content type set.
     */
    override fun invoke(it: Any?): Nothing? = null
}
