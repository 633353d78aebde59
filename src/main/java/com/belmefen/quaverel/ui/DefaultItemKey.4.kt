package com.belmefen.quaverel.ui

/** Default per-item lambda for `LazyColumn.items(...)` when none is supplied — always `null`. */
object DefaultItemKey : (Any?) -> Any? {
    /**
     * A null key makes LazyColumn fall back to position-based item identity.
     */
    override fun invoke(item: Any?): Any? = null
}
