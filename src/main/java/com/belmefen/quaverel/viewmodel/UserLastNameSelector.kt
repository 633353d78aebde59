/*
 * Returns the raw last name. An empty one sorts before any other, so profiles named only by a
 * first name come first.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile

/**
 * Primary sort key for the user list, paired with the first-name selector as a tiebreak.
 */
internal object UserLastNameSelector : Function1<UserProfile, Comparable<*>?> {
    override operator fun invoke(it: UserProfile): Comparable<*>? {
        return it.lastName
    }
}
