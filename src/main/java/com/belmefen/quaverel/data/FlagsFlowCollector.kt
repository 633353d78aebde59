/*
 * Decodes each query snapshot into FlaggedItem objects and emits one map per snapshot downstream.
 * Documents that don't exist or fail to decode are dropped, and the rest are keyed by their
 * discussion and reply ids.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.FlaggedItem

import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import dev.gitlive.firebase.internal.DecodeSettingsImpl
import dev.gitlive.firebase.internal.buildDecodeSettings
import dev.gitlive.firebase.internal.decode

import kotlinx.coroutines.flow.FlowCollector

class FlagsFlowCollector<T>(
    private val collector: FlowCollector<Map<String, FlaggedItem>>,
    private val repository: FirebaseRepository
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException if upstream emits anything other than a
        // QuerySnapshot.
        val snapshot = value as QuerySnapshot
        val flags = snapshot.documents.mapNotNull { doc ->
            if (doc.exists) {
                try {
                    val data = doc.encodedData(ServerTimestampBehavior.NONE)
                    val settings = DecodeSettingsImpl.Builder().buildDecodeSettings()
                    decode(com.belmefen.quaverel.model.FlaggedItem.serializer(), data, settings)
                } catch (e: Throwable) {
                    null
                }
            } else null
        }

        // A key looks like "d1:r2", or "d1:" when replyId is empty. If two flags share a key, the
        // later one wins.
        val map = flags.associateBy { flag ->
            if (flag.replyId.isNotEmpty()) "${flag.discussionId}:${flag.replyId}" else "${flag.discussionId}:"
        }
        collector.emit(map)
    }
}
