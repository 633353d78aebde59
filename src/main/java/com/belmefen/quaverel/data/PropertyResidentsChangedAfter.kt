/*
 * Fetches property residents changed after a seconds cursor and returns them keyed by document id,
 * along with the newest updatedAt seconds to use as the next cursor.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.PropertyResident
import com.belmefen.quaverel.model.PropertyResidentsSyncResult
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import dev.gitlive.firebase.firestore.Timestamp

suspend fun FirebaseRepository.getPropertyResidentsChangedAfter(afterSeconds: Long): PropertyResidentsSyncResult {
    FirestoreUsageGuard.recordRead("getPropertyResidentsChangedAfter")
    // A cursor of zero or below reads the whole collection; otherwise only documents whose
    // updatedAt is strictly after second afterSeconds are read.
    val query = if (afterSeconds > 0L) {
        propertyResidentsCollection.where { "updatedAt" greaterThan Timestamp(afterSeconds, 0) }
    } else {
        propertyResidentsCollection
    }

    val snapshot = query.get().documents.filter { it.exists }
    // Newest updatedAt seen, starting from the requested cursor
    var maxUpdatedAfter = afterSeconds
    val byId = linkedMapOf<String, PropertyResident>()

    snapshot.forEach { doc ->
        val updatedAt = doc.get<Timestamp?>("updatedAt", ServerTimestampBehavior.ESTIMATE)
        updatedAt?.seconds?.let { seconds ->
            if (seconds > maxUpdatedAfter) maxUpdatedAfter = seconds
        }
        // The document id is the address and overrides any stored address.
        byId[doc.id] = doc.data<PropertyResident>().copy(address = doc.id)
    }

    return PropertyResidentsSyncResult(
        residents = byId,
        maxUpdatedAtSeconds = maxUpdatedAfter,
    )
}
