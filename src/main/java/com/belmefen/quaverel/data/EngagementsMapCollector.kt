/*
 * Turns each Firestore query snapshot from an upstream flow into a list of EngagementRecord
 * objects and emits it downstream. Documents are decoded one by one, and unlike discussions no
 * further filtering is applied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.EngagementRecord
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import dev.gitlive.firebase.internal.DecodeSettingsImpl
import dev.gitlive.firebase.internal.buildDecodeSettings
import dev.gitlive.firebase.internal.decode
import kotlinx.coroutines.flow.FlowCollector

class EngagementsMapCollector<T>(
    private val downstream: FlowCollector<List<EngagementRecord>>,
    private val repository: FirebaseRepository,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Upstream values must be QuerySnapshot; any other value throws here and ends collection.
        val snapshot = value as QuerySnapshot

        val records = snapshot.documents.mapNotNull { document ->
            if (!document.exists) return@mapNotNull null
            // A decode failure becomes null and that record is dropped without error; NONE makes
            // pending server timestamps read as null.
            runCatching {
                decode(
                    EngagementRecord.serializer(),
                    document.encodedData(ServerTimestampBehavior.NONE),
                    DecodeSettingsImpl.Builder().apply {}.buildDecodeSettings(),
                )
            }.getOrNull()
        }

        downstream.emit(records)
    }
}
