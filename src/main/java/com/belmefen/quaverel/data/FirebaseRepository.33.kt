package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.EngagementExport
import com.belmefen.quaverel.model.EngagementRecord
import com.belmefen.quaverel.model.StorageIntegrityReport
import com.belmefen.quaverel.model.UserRole
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.auth
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class FirebaseRepository(
    private val httpClient: HttpClient,
    private val usersCollection: CollectionReference,
) {
        /** All engagement records across all users. A user whose records fail to load is logged and skipped. */
        suspend fun getAllEngagements(): List<EngagementExport> = withContext(Dispatchers.Default) {
            FirestoreUsageGuard.recordRead("getAllEngagements")
            val users = usersCollection.get().documents.map { it.id }
            val result = mutableListOf<EngagementExport>()
            for (uid in users) {
                try {
                    // Counted once per user, so a full export records one read for the user list
                    // plus one per user.
                    FirestoreUsageGuard.recordRead("getAllEngagements")
                    val docs = userEngagementsCollection(uid).get().documents
                    // Documents that are missing or fail to decode are dropped
                    val records = docs.mapNotNull { doc ->
                        if (doc.exists) runCatching { doc.data<EngagementRecord>(ServerTimestampBehavior.NONE) }.getOrNull() else null
                    }
                    result += records.map {
                        EngagementExport(
                            uid,
                            it.id,
                            it.action,
                            it.awardedAt,
                        )
                    }
                } catch (e: Throwable) {
                    // A user whose records fail to load is logged and skipped, so callers get a
                    // partial list instead of an exception.
                    println("FirebaseRepository: engagements for $uid failed: $e")
                }
            }
            result
        }

    suspend fun checkStorageIntegrity(): StorageIntegrityReport {
        // Passing false reuses the cached ID token without forcing a refresh. With no signed-in
        // user, this throws IllegalStateException.
        val token = Firebase.auth.currentUser?.getIdToken(false)
            ?: error("Not signed in")
        val response = httpClient.get("https://functions.storage-check.example/checkStorageIntegrity") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }
        // The body is read before the status check so that a failed call reports the server's
        // response text.
        val body = response.bodyAsText()
        if (response.status != HttpStatusCode.OK) {
            error("Storage integrity check failed: $body")
        }
        // Throws if the body does not decode into a StorageIntegrityReport.
        return Json.decodeFromString(body)
    }

    private companion object
}

private fun FieldsAndValuesUpdateDSL.updateUserRoleLambda(role: UserRole) {
    "role" to role
}
