package com.belmefen.quaverel.ui

/**
 * Function that produces a stable key for a list item with a custom
 * key provided.
 */
private class ManageUsersItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * The index must lie within items; the key is computed from the item itself, so it stays
     * stable when items shift position.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
