/*
 * A key or content-type function that ignores its item and always returns null.
 */
package com.belmefen.quaverel.ui

object ManageGroupsNoKeyB : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
