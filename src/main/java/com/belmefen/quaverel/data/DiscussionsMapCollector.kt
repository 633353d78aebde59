/*
 * Turns each Firestore query snapshot from an upstream flow into a list of visible Discussion
 * objects and emits that list downstream. Each document is decoded separately, so a missing or
 * undecodable document is skipped rather than failing the whole snapshot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Discussion
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import dev.gitlive.firebase.internal.DecodeSettingsImpl
import dev.gitlive.firebase.internal.buildDecodeSettings
import dev.gitlive.firebase.internal.decode
import kotlinx.coroutines.flow.FlowCollector

class DiscussionsMapCollector<T>(
    private val downstream: FlowCollector<List<Discussion>>,
    private val repository: FirebaseRepository,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Upstream values must be QuerySnapshot; any other value throws here and ends collection.
        val snapshot = value as QuerySnapshot

        // After decoding, removed, expired and hidden discussions are filtered out, so the emitted
        // list can be empty.
        val discussions = snapshot.documents.mapNotNull { document ->
            if (!document.exists) return@mapNotNull null
            runCatching {
                decode(
                    Discussion.serializer(),
                    document.encodedData(ServerTimestampBehavior.NONE),
                    DecodeSettingsImpl.Builder().apply {}.buildDecodeSettings(),
                )
            }.getOrNull()
        }.filter { !it.isRemoved && !it.isExpired && !it.isHidden }

        downstream.emit(discussions)
    }
}
