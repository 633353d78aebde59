/*
 * Immutable value record pairing a group's id with its name; equality compares both.
 */
package com.belmefen.quaverel.model

data class BlockingOwnedGroup(
    val groupId: String,
    val groupName: String,
)
