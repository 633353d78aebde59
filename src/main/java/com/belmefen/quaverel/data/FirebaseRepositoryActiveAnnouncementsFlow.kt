/*
 * Adapts a flow of query snapshots into a flow of active-announcement lists: each collect
 * subscribes upstream and feeds every snapshot through a fresh snapshot collector bound to the
 * downstream collector.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Announcement
import dev.gitlive.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FirebaseRepositoryActiveAnnouncementsFlow(
    private val upstream: Flow<QuerySnapshot>,
    private val repository: FirebaseRepository,
) : Flow<List<Announcement>> {
    override suspend fun collect(collector: FlowCollector<List<Announcement>>) {
        upstream.collect(
            FirebaseRepositoryActiveAnnouncementsCollector(collector, repository)
        )
    }
}
