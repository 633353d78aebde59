/*
 * Maps each snapshot to a UserProfile or null before forwarding it downstream. A missing document
 * gives null, and an existing one is decoded with default settings. A decode error is printed and
 * also gives null, so the flow keeps emitting.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.UserProfile
import dev.gitlive.firebase.firestore.DocumentSnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import dev.gitlive.firebase.internal.DecodeSettingsImpl
import dev.gitlive.firebase.internal.buildDecodeSettings
import dev.gitlive.firebase.internal.decode
import kotlinx.coroutines.flow.FlowCollector

internal class UserFlowMapCollector<T>(
    private val downstream: FlowCollector<UserProfile?>,
    private val uid: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is unchecked, so any emitted value that is not a DocumentSnapshot throws
        // ClassCastException here.
        val snapshot = value as DocumentSnapshot
        val profile = if (!snapshot.exists) null
        else try {
            decode(
                UserProfile.serializer(),
                snapshot.encodedData(ServerTimestampBehavior.NONE),
                DecodeSettingsImpl.Builder().buildDecodeSettings(),
            ).copy(uid = uid)
        } catch (e: Exception) {
            println("FirebaseRepository: failed to decode UserProfile $uid: $e")
            null
        }
        downstream.emit(profile)
    }
}
