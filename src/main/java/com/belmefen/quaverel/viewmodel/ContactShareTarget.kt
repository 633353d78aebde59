/*
 * Holds a user id and a name, compared by value as a data class.
 */
package com.belmefen.quaverel.viewmodel

data class ContactShareTarget(val uid: String, val name: String)
