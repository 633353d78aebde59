/*
 * Returns the given uid unchanged and ignores the Unit argument.
 */
package com.belmefen.quaverel.viewmodel

private class UidSelector {
        operator fun invoke(uid: String?, unit: Unit): String? = uid
    }
