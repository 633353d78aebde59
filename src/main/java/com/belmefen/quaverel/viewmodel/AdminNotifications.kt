/*
 * Fans one body out as unread in-app messages to every loaded admin except the actor, logging
 * failures with println instead of throwing.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.Message
import kotlin.time.Clock

/**
 * Sends the same in-app message to every admin except [actorUid] after a saved resolution.
 */
suspend fun notifyOtherAdminsOfResolution(
    repo: FirebaseRepository,
    actorUid: String,
    body: String,
) {
    // If loading the admins fails, no message is sent and the caller sees a normal return.
    val admins = try {
        repo.getAdmins()
    } catch (t: Throwable) {
        println("notifyOtherAdminsOfResolution: failed to load admins: ${t.message}")
        return
    }
    // Read once before the loop so all copies share one sentAt.
    val timestamp = Clock.System.now().toEpochMilliseconds()
    val others = admins.filter { it.uid != actorUid }
    for (admin in others) {
        try {
            repo.saveMessage(
                Message(
                    fromUid = actorUid,
                    toUid = admin.uid,
                    body = body,
                    sentAt = timestamp,
                    isRead = false,
                )
            )
        } catch (t: Throwable) {
            // One failed save does not stop the loop, so later admins are still messaged.
            println("notifyOtherAdminsOfResolution: failed to message admin ${admin.uid}: ${t.message}")
        }
    }
}
