/*
 * Adapts a flow of document snapshots into a flow of nullable Group values through GroupCollector.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Group
import dev.gitlive.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupFlow(
    private val flow: Flow<DocumentSnapshot>,
    private val groupId: String,
) : kotlinx.coroutines.flow.Flow<Group?> {
    override suspend fun collect(collector: FlowCollector<Group?>) {
        // groupId is passed along only so GroupCollector can name the group in its failure
        // message.
        flow.collect(GroupCollector(collector, groupId))
    }
}
