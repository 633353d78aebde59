package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.ShortTermRental
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.Timestamp

class FirebaseRepository {
    private val propertiesCollection: CollectionReference
    private val propertiesMetaDoc: DocumentReference
    private val strsMetaDoc: DocumentReference

    private companion object

    /** Overwrites the property document, applies the field update, then stamps the properties meta doc. */
    suspend fun updateProperty(property: Property) {
        FirestoreUsageGuard.recordWrite("updateProperty")
        // The address is the document ID, so saving a property with the same address replaces the
        // earlier document entirely.
        propertiesCollection.document(property.address).set(property, merge = false)
        // Each write is counted separately, so one call records three writes.
        FirestoreUsageGuard.recordWrite("updateProperty")
        propertiesCollection.document(property.address).updateFields {
            updatePropertyFields(this)
        }
        FirestoreUsageGuard.recordWrite("updateProperty")
        // With merge off, the meta doc ends up holding only lastUpdated.
        propertiesMetaDoc.set(mapOf("lastUpdated" to Timestamp.now()), merge = false)
    }

    // ---------------------------------------------------------------------------
    // STRS list
    // ---------------------------------------------------------------------------

    suspend fun getShortTermRentals(): List<ShortTermRental> {
        FirestoreUsageGuard.recordRead("getShortTermRentals")
        val doc = strsMetaDoc.get()
        // A missing meta doc yields an empty list rather than an error.
        return if (doc.exists) {
            // A document that fails to decode yields an empty list.
            runCatching {
                doc.data<StrsMetaDocData>().items
            }.getOrDefault(emptyList())
        } else emptyList()
    }

}
