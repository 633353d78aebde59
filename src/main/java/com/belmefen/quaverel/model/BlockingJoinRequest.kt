/*
 * Immutable value record of a group's id, name and request time.
 */
package com.belmefen.quaverel.model

data class BlockingJoinRequest(
    val groupId: String,
    val groupName: String,
    val requestedAt: Long,
)
