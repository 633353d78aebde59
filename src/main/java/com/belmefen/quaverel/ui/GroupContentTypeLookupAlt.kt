/*
 * Applies contentType to the group at an index; an out-of-range index throws.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Group

class GroupContentTypeLookupAlt(
    private val contentType: (Group) -> Any?,
    private val items: List<Group>
) :(Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
