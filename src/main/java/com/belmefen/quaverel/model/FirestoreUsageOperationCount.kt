/*
 * Pairs an operation label with its count and a write flag.
 */
package com.belmefen.quaverel.model

data class FirestoreUsageOperationCount(
    val label: String,
    val isWrite: Boolean,
    val count: Int
)
