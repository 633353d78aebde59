/*
 * Returns null for every post, and its Nothing? type allows no other result.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.GroupPost

private object DefaultContentType : (GroupPost) -> Nothing? {
    override fun invoke(it: GroupPost): Nothing? = null
}
