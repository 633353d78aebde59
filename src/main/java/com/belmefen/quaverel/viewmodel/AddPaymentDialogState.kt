package com.belmefen.quaverel.viewmodel

/**
 * State for the Add Payment dialog.
 */
sealed class AddPaymentDialogState {
    /** Dialog is not shown. */
    object Idle : AddPaymentDialogState()
    /** Address selector is open, waiting for the user to pick or cancel. */
    data class Open(val address: String) : AddPaymentDialogState()
    /** A save is in progress. */
    object Saving : AddPaymentDialogState()
}
