package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/**
 * A user document. Every field has a default, so partial documents decode. [lastSeenTimestamp] and
 * [creationDate] hold ISO-8601 strings; [devices] is keyed by install id.
 */
@Serializable
data class UserProfile(
    val id: String = "",
    val uid: String = "",
    val email: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val displayName: String = "",
    val mailingAddress: String = "",
    val phone: String = "",
    val publicDirectoryAddress: String = "",
    val claimedProperties: List<String> = emptyList(),
    val movedInDate: Long = 0L,
    val role: UserRole = UserRole.USER,
    val photoUrl: String = "",
    val notificationMode: NotificationMode = NotificationMode.ALL,
    val notifyOnFavoriteDiscussionUpdates: Boolean = true,
    val notifyOnGroupUpdates: Boolean = true,
    val notifyOnLikes: Boolean = true,
    val notifyOnNewsletter: Boolean = true,
    val fcmToken: String = "",
    val device: String = "",
    val lastSeenVersion: String = "",
    val lastSeenTimestamp: String = "",
    val creationDate: String = "",
    val devices: Map<String, UserDevice> = emptyMap(),
)
