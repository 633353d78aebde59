/*
 * Decodes each snapshot's existing documents into user profiles paired with their device maps,
 * then emits the whole list downstream at once.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.UserDevice
import com.belmefen.quaverel.model.UserDevices
import com.belmefen.quaverel.model.UserProfile

import dev.gitlive.firebase.firestore.QuerySnapshot

import kotlinx.coroutines.flow.FlowCollector

class AllUsersFlowMapCollector(
    private val collector: FlowCollector<List<Pair<UserProfile, Map<String, UserDevice>>>>
) : FlowCollector<QuerySnapshot> {
    override suspend fun emit(value: QuerySnapshot) {
        val list = value.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            // Users whose profile cannot be decoded are skipped; undecodable devices fall back to none.
            val profile = try {
                // The document id replaces whatever id the decoded data carries.
                doc.data<UserProfile>().copy(id = doc.id)
            } catch (e: Exception) {
                println("FirebaseRepository: failed to decode UserProfile ${doc.id}: $e")
                return@mapNotNull null
            }
            val devices = try {
                // Devices are decoded from the same document data as a separate shape, so a valid
                // profile is kept even if this decode throws.
                doc.data<UserDevices>().devices
            } catch (e: Exception) {
                println("FirebaseRepository: failed to decode devices for ${doc.id}: $e")
                emptyMap()
            }
            profile to devices
        }
        // A snapshot with no documents, or with every one skipped, still emits an empty list.
        collector.emit(list)
    }
}
