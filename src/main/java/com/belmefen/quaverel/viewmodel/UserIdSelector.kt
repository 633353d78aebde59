package com.belmefen.quaverel.viewmodel

/**
 * Combines the current user id with a trigger signal, passing the user id through unchanged.
 */
internal class UserIdSelector {
    /**
     * The Unit argument is ignored; a null uid is returned as null.
     */
    suspend operator fun invoke(uid: String?, unit: Unit): String? = uid
}
