/*
 * Turns a list index into a key by applying key to that group.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Group

class GroupKeyLookup(
    private val key: (Group) -> Any,
    private val items: List<Group>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
