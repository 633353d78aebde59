/*
 * Maps a list index to the content type of the group at that index; an index outside the list
 * throws.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Group

class ManageGroupsItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Group>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
