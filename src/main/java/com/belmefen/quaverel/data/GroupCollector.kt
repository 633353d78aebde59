/*
 * Decodes each Firestore document snapshot into a Group, or null, and forwards it to a downstream
 * collector, one emission per snapshot.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Group
import dev.gitlive.firebase.firestore.DocumentSnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.flow.FlowCollector

class GroupCollector(
    private val downstream: FlowCollector<Group?>,
    private val groupId: String,
) : FlowCollector<DocumentSnapshot> {
    override suspend fun emit(value: DocumentSnapshot) {
        // A missing document and a decode failure both give null, so downstream cannot tell them
        // apart.
        val group = if (!value.exists) null else {
            try {
                value.data<Group>(ServerTimestampBehavior.NONE)
            } catch (e: Exception) {
                // The failure is only printed to standard output, with groupId shown for context.
                println("FirebaseRepository: failed to decode Group $groupId: $e")
                null
            }
        }
        downstream.emit(group)
    }
}
