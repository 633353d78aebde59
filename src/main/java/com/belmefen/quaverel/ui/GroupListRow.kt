package com.belmefen.quaverel.ui

import androidx.compose.runtime.Composable

import com.belmefen.quaverel.model.Group

/** A group in the admin's list: tapping the row or its request count opens the group for editing. */
@Composable
internal fun GroupListRow(group: Group, joinRequestCount: Int, onEdit: () -> Unit) =
    GroupRow(
        group = group,
        onClick = {},
        description = group.description.takeIf { it.isNotBlank() },
        onOpen = onEdit,
        joinRequestCount = joinRequestCount,
        onJoinRequests = onEdit,
    )
