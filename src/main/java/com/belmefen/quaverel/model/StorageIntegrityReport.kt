package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding input that lacks a field gives zero or an empty list
 * instead of failing.
 */
@Serializable
data class StorageIntegrityReport(
    /** When the report was generated. */
    val checkedAt: Long = 0,

    /** Total file objects found in Storage. */
    val totalStorageObjects: Int = 0,

    /** Total referenced images. */
    val totalReferencedImages: Int = 0,

    /** Files in Storage that are not referenced. */
    val orphaned: List<String> = emptyList(),

    /** References that point to missing files. */
    val broken: List<String> = emptyList()
)
