package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.NotificationMode

object FirebaseRepository {

    // ---- Notifications ----

    suspend fun updateNotifyOnLikes(uid: String, enabled: Boolean) {
        // Each write is counted before it is sent, so an update that throws still counts.
        FirestoreUsageGuard.recordWrite("updateNotifyOnLikes")
        userDoc(uid).updateFields { notifyOnLikesFields(enabled, this) }
    }

    suspend fun updateNotificationMode(uid: String, mode: NotificationMode) {
        FirestoreUsageGuard.recordWrite("updateNotificationMode")
        userDoc(uid).updateFields { notificationModeFields(mode, this) }
    }


    suspend fun updateMovedInDate(uid: String, millis: Long) {
        FirestoreUsageGuard.recordWrite("updateMovedInDate")
        userDoc(uid).updateFields { movedInDateFields(millis, this) }
    }

    /** Removes a device from the user's document. */
    suspend fun removeDevice(uid: String, installId: String, deviceToken: String?) {
        // The stored legacy token is only looked up when a device token is given.
        val oldToken = if (deviceToken != null) getUser(uid)?.fcmToken else null
        FirestoreUsageGuard.recordWrite("removeDevice")
        // oldToken is null both when no device token is passed and when the user or its stored
        // token is absent.
        userDoc(uid).updateFields { removeDeviceFields(installId, oldToken, deviceToken, this) }
    }

}
