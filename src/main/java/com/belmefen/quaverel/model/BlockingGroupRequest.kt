/*
 * Carries a group's id, name and creation time; every field must be supplied, since none has a
 * default.
 */
package com.belmefen.quaverel.model

data class BlockingGroupRequest(
    val groupId: String,
    val groupName: String,
    val createdAt: Long
)
