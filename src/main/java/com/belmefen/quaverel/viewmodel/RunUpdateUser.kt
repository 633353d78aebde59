/*
 * Saves an admin's edits to a user profile, then brings property claims and role-change records in
 * line with the edit. The edited fields are merged onto the stored copy, saved through repo, and
 * the old and new claimed-property lists are compared to produce claim and unclaim calls. A role
 * change with a known acting user is logged and pushed to other admins. Any exception ends the run
 * and sets _error.
 */
package com.belmefen.quaverel.viewmodel

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.admin_notify_user_role_changed
import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.model.UserProfile
import org.jetbrains.compose.resources.getString

internal suspend fun ManageUsersViewModel.runUpdateUser(profile: UserProfile) {
    try {
        // Merge the edited fields onto the stored profile so that every other
        // field keeps the value from the source of truth.
        val current = usersFlow.value.firstOrNull { it.uid == profile.uid } ?: profile
        val merged = current.copy(
            firstName         = profile.firstName,
            lastName          = profile.lastName,
            displayName       = profile.displayName,
            email             = profile.email,
            mailingAddress    = profile.mailingAddress,
            claimedProperties = profile.claimedProperties,
            role              = profile.role
        )
        repo.saveUser(merged)

        val oldProps = current.claimedProperties
        val newProps = merged.claimedProperties

        // Membership diff: old [A, B] and new [B, C] give added [C] and removed [A].
        val addedProps = newProps.filter { it !in oldProps }
        val removedProps = oldProps.filter { it !in newProps }

        addedProps.forEach { repo.claimProperty(it, profile.uid) }
        removedProps.forEach { repo.unclaimProperty(it, profile.uid) }

        if (current.role != merged.role) {
            val actorUid = repo.currentUserId
            if (actorUid != null) {
                val affectedName = "${merged.firstName} ${merged.lastName}".trim()
                // A logging failure is only printed, so the push below still goes out.
                runCatching {
                    repo.logAdminAction(
                        AdminActionType.USER_ROLE_CHANGED,
                        merged.uid,
                        affectedName,
                        actorUid,
                        "${current.role} -> ${merged.role}"
                    )
                }.onFailure { e ->
                    println("ManageUsersViewModel: failed to log admin action for user ${merged.uid}: ${e.message}")
                }

                // An actor missing from usersFlow leaves an empty name in the message.
                val actorName = usersFlow.value.firstOrNull { it.uid == actorUid }
                    ?.let { "${it.firstName} ${it.lastName}".trim() }
                    ?: ""
                val pushBody = getString(
                    Res.string.admin_notify_user_role_changed,
                    actorName,
                    affectedName,
                    merged.role.displayLabel()
                )
                notifyOtherAdminsOfResolution(repo, actorUid, pushBody)
            }
        }
    } catch (e: Exception) {
        // Steps already done, such as saveUser or earlier claims, are not undone.
        _error.value = e.message ?: "Unknown error"
    }
}
