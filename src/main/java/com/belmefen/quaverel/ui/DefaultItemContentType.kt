package com.belmefen.quaverel.ui

/** Default `itemContentType` for `LazyColumn.items(...)` when none is supplied — always `null`. */
object DefaultItemContentType : (Any?) -> Any? {
    /**
     * A null content type lets every item reuse the same composition slots.
     */
    override fun invoke(item: Any?): Any? = null
}
