/*
 * Holds Flow and Firestore update helpers for the data layer, compiled into a JVM class with the
 * name set here.
 */
@file:JvmName("FirebaseRepositoryKt")

package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.UserRole
import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL
import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retryWhen

/**
 * Retries with no limit: any failure except cancellation is logged under name, then the flow is
 * collected again after 3000 ms; cancellation stops retrying.
 */
fun <T> Flow<T>.retryOnFailure(name: String): Flow<T> = retryWhen { t, attempt ->
    if (t is CancellationException) false
    else { println("FirebaseRepository: $name failed: ${t.message}"); delay(3000); true }
}

private fun FieldsAndValuesUpdateDSL.updateUserRoleLambda(role: UserRole) {
    "role" to role
}
