/*
 * Passes the group list through as is without reading the trigger argument.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group

private fun pendingJoinRequestsByGroup(groups: List<Group>, trigger: Unit): List<Group> = groups
