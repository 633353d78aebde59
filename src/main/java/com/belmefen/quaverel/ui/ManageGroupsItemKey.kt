/*
 * Maps a list index to the key computed for the group at that index.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Group

class ManageGroupsItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Group>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
