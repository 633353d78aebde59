package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserDevice

import kotlin.time.Instant

/** Orders a user's devices most recently seen first; devices without a readable time go last. */
class UserDeviceComparator(private val model: ManageUsersViewModel) : Comparator<UserDevice> {
    override fun compare(a: UserDevice, b: UserDevice): Int = compareValues(
        runCatching { Instant.parse(b.lastSeenTimestamp) }.getOrNull(),
        runCatching { Instant.parse(a.lastSeenTimestamp) }.getOrNull(),
    )
}
