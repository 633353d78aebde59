/*
 * Fetches property documents whose updatedAt is later than a given second, or the whole collection
 * when that second is zero or less. It returns them keyed by document id, together with the newest
 * updatedAt seen. The greater-than filter goes through PropertiesGreaterThanLambda, which encodes
 * the Timestamp with the filter builder's settings.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.PropertiesSyncResult
import com.belmefen.quaverel.model.Property

import dev.gitlive.firebase.firestore.Filter
import dev.gitlive.firebase.firestore.FilterBuilder
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.WhereConstraint

suspend fun FirebaseRepository.getPropertiesChangedAfter(afterSeconds: Long): PropertiesSyncResult {
    // Counted as one read before the query runs, whether or not any documents come back.
    FirestoreUsageGuard.recordRead("getPropertiesChangedAfter")
    val snapshot = if (afterSeconds > 0L) {
        propertiesCollection
            .where { filterUpdatedAfter(afterSeconds, this) }
            .get()
    } else {
        propertiesCollection.get()
    }
    val existingDocuments = snapshot.documents.filter { it.exists }
    // Starts at afterSeconds, so an empty result returns that same value. With afterSeconds 100
    // and documents at 150 and 120, it ends at 150.
    var maxUpdatedSeconds = afterSeconds
    val properties = existingDocuments.associate { doc ->
        val updatedAt = doc.get<Timestamp?>("updatedAt", ServerTimestampBehavior.ESTIMATE)
        if (updatedAt != null && updatedAt.seconds > maxUpdatedSeconds) {
            maxUpdatedSeconds = updatedAt.seconds
        }
        doc.id to doc.data<Property>(ServerTimestampBehavior.NONE)
    }
    return PropertiesSyncResult(
        properties,
        maxUpdatedSeconds,
    )
}

private fun filterUpdatedAfter(afterSeconds: Long, filterBuilder: FilterBuilder): Filter {
    val value = Timestamp(afterSeconds, 0)
    return Filter.Field(
        "updatedAt",
        WhereConstraint.GreaterThan(PropertiesGreaterThanLambda(value, filterBuilder)),
    )
}
