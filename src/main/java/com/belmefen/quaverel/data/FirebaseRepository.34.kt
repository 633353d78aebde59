package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.NotificationMode
import com.belmefen.quaverel.model.Reply
import com.belmefen.quaverel.model.UserProfile
import dev.gitlive.firebase.firestore.FieldPath
import dev.gitlive.firebase.firestore.FieldValue
import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL
import dev.gitlive.firebase.firestore.FilterBuilder

// Private helpers that fill in field updates and build query filters for the repository's
// Firestore writes and reads.
class FirebaseRepository {

    private fun FieldsAndValuesUpdateDSL.`fillFavoriteDiscussionIds`(ids: List<String>) {
        "favoriteDiscussionIds" to ids
    }

    private fun FieldsAndValuesUpdateDSL.`fillNotifyOnFavoriteDiscussionUpdates`(enabled: Boolean) {
        "notifyOnFavoriteDiscussionUpdates" to enabled
    }

    private fun FieldsAndValuesUpdateDSL.`fillNotifyOnGroupUpdates`(enabled: Boolean) {
        "notifyOnGroupUpdates" to enabled
    }

    private fun FieldsAndValuesUpdateDSL.`fillNotifyOnNewsletter`(enabled: Boolean) {
        "notifyOnNewsletter" to enabled
    }

    private fun FieldsAndValuesUpdateDSL.`fillNotifyOnLikes`(enabled: Boolean) {
        "notifyOnLikes" to enabled
    }

    private fun FieldsAndValuesUpdateDSL.`fillNotificationMode`(mode: NotificationMode) {
        "notificationMode" to mode
    }

    private fun FieldsAndValuesUpdateDSL.`fillMovedInDate`(millis: Long) {
        "movedInDate" to millis
    }

    private fun FieldsAndValuesUpdateDSL.`fillRemovedDevice`(installId: String, legacyToken: String?, deviceToken: String?) {
        // Separate FieldPath segments keep an installId containing dots as a single map key.
        FieldPath("devices", installId) to FieldValue.delete
        // The top-level token is cleared only when it equals the removed device's token, so
        // another device's legacy token survives. If both are null they count as equal and the
        // delete is still issued.
        if (legacyToken == deviceToken) "fcmToken" to FieldValue.delete
    }

    private fun FieldsAndValuesUpdateDSL.`fillRecordedDevice`(now: String, installId: String, deviceName: String, fcmToken: String?, profile: UserProfile) {
        "lastSeenTimestamp" to now
        FieldPath("devices", installId, "appVersion") to "1.1.16.26102601"
        FieldPath("devices", installId, "deviceName") to deviceName
        FieldPath("devices", installId, "lastSeenTimestamp") to now
        if (fcmToken != null) FieldPath("devices", installId, "fcmToken") to fcmToken
        // Once the token is stored under this device's entry, the matching top-level copy is
        // removed so it is not kept twice.
        if (fcmToken != null && profile.fcmToken == fcmToken) "fcmToken" to FieldValue.delete
        // Legacy single-device fields are dropped only when they describe this same device; a
        // blank name never matches.
        if (profile.device.isNotBlank() && profile.device == deviceName) {
            "lastSeenVersion" to FieldValue.delete
            "device" to FieldValue.delete
        }
    }

    /**
     * arrayUnion adds the uid only if it is absent, so claiming twice leaves one entry.
     */
    private fun FieldsAndValuesUpdateDSL.`fillClaimedProperty`(uid: String) {
        "claimedBy" to FieldValue.arrayUnion(uid)
        "updatedAt" to FieldValue.serverTimestamp
    }

    private fun FieldsAndValuesUpdateDSL.`fillUnclaimedProperty`(uid: String) {
        "claimedBy" to FieldValue.arrayRemove(uid)
        "updatedAt" to FieldValue.serverTimestamp
    }

    private fun FieldsAndValuesUpdateDSL.`fillUpdatedProperty`() {
        "updatedAt" to FieldValue.serverTimestamp
    }

    // --- Group Polls ---

    private fun FilterBuilder.`groupPollsFilter`(groupId: String) = "groupId" equalTo groupId

    // --- Discussion Polls ---

    private fun FilterBuilder.`discussionPollsFilter`() = "groupId" equalTo ""

    // --- Poll Results ---

    private fun FilterBuilder.`pollResultsFilter`(pollId: String) = "pollId" equalTo pollId

    // --- Flags ---

    private fun FilterBuilder.`flagsByUserFilter`(uid: String) = "flaggedBy" equalTo uid

    private fun FieldsAndValuesUpdateDSL.`fillAddedReply`(replies: List<Reply>, parentReplyId: String, replyParents: Map<String, String>) {
        "replies" to replies
        // replyParents is written only for nested replies, so a top-level reply leaves the stored
        // map untouched.
        if (parentReplyId.isNotEmpty()) {
            "replyParents" to replyParents
        }
    }

    private fun FieldsAndValuesUpdateDSL.`fillDeletedReply`(currentReplies: List<Reply>, replyId: String) {
        // Only replies with this id are dropped, and their children stay. If no id matches, the
        // list is written back unchanged.
        val updatedReplies = currentReplies.filter { it.id != replyId }
        "replies" to updatedReplies
    }

    private fun FilterBuilder.`deleteFlagsForReplyFilter`(discussionId: String) =
        "discussionId" equalTo discussionId

    private fun FilterBuilder.`deleteFlagsForDiscussionFilter`(discussionId: String) =
        "discussionId" equalTo discussionId

    private fun FilterBuilder.`flagsForDiscussionFilter`(discussionId: String) =
        "discussionId" equalTo discussionId

    // --- markDiscussionRemoved FieldsAndValuesUpdateDSL fill ---

    private fun FieldsAndValuesUpdateDSL.`fillRemovedDiscussion`() {
        "status" to "removed"
    }

}
