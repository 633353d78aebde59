/*
 * Returns the first name exactly as stored, so case and leading spaces both affect the order.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile

/**
 * Secondary sort key, only consulted when last names compare equal.
 */
internal object UserFirstNameSelector : Function1<UserProfile, Comparable<*>?> {
    override operator fun invoke(it: UserProfile): Comparable<*>? {
        return it.firstName
    }
}
