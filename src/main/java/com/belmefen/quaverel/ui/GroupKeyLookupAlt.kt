/*
 * Looks up the group at an index and returns whatever key yields for it.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Group

class GroupKeyLookupAlt(
    private val key: (Group) -> Any,
    private val items: List<Group>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
