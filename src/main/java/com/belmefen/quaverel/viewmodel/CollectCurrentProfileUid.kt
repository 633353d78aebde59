/*
 * Returns the uid unchanged; the Unit argument is ignored.
 */
package com.belmefen.quaverel.viewmodel

internal class CollectCurrentProfileUid {
    suspend operator fun invoke(uid: String, unit: Unit) = uid
}
