package com.belmefen.quaverel.ui

/** Default content type: every item gets none. */
private object NullContentType : (Any?) -> Any? {
    /**
     * Returning null for every item puts all items in one shared content type.
     */
    override fun invoke(item: Any?): Any? = null
}
