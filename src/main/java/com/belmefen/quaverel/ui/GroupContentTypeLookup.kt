/*
 * Maps a list index to its group's content type through the given function.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Group

class GroupContentTypeLookup(
    private val contentType: (Group) -> Any?,
    private val items: List<Group>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
