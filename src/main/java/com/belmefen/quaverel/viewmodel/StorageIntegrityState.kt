/*
 * Represents the integrity check as exactly one of four states: idle, loading, a success holding
 * the report, or an error carrying its message.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.StorageIntegrityReport

/** UI state for the storage integrity check. */
sealed class StorageIntegrityState {
    object Idle : StorageIntegrityState()
    object Loading : StorageIntegrityState()
    data class Success(val report: StorageIntegrityReport) : StorageIntegrityState()
    data class Error(val message: String) : StorageIntegrityState()
}
