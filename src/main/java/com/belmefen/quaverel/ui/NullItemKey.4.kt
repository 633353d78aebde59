package com.belmefen.quaverel.ui

/**
 * Default key for lazy list items: no key for any item.
 */
object NullItemKey : (Any?) -> Any? {
    /**
     * Returning null for every item leaves each position keyed by index.
     */
    override fun invoke(item: Any?): Nothing? = null
}
