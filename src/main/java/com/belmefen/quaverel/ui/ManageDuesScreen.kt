/*
 * Lists dues members from the view model with a search field, status filter chips and a scrollbar.
 * Tapping a card opens its payment history, whose copy is looked up again in the current list; the
 * card's button or a result in the add-member picker asks the view model to open the payment
 * dialog. That dialog's state moves through open, saving and idle, driven by the view model, and a
 * save hands a new payment back to it. Errors show in a confirm dialog that clears them.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.dues_add_payment
import quaverel.composeapp.generated.resources.dues_add_voluntary_member
import quaverel.composeapp.generated.resources.dues_amount
import quaverel.composeapp.generated.resources.dues_back_payments
import quaverel.composeapp.generated.resources.dues_date_paid
import quaverel.composeapp.generated.resources.dues_last_payment
import quaverel.composeapp.generated.resources.dues_member_required
import quaverel.composeapp.generated.resources.dues_member_voluntary
import quaverel.composeapp.generated.resources.dues_no_payments
import quaverel.composeapp.generated.resources.dues_no_properties_found
import quaverel.composeapp.generated.resources.dues_overdue
import quaverel.composeapp.generated.resources.dues_paid_this_year
import quaverel.composeapp.generated.resources.dues_payment_entry
import quaverel.composeapp.generated.resources.dues_payment_history
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.manage_dues
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.save
import com.belmefen.quaverel.model.DuesPayment
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.DatePaidDescendingComparator
import com.belmefen.quaverel.ui.dialogs.toDateString
import com.belmefen.quaverel.viewmodel.AddPaymentDialogState
import com.belmefen.quaverel.viewmodel.DuesStatusFilter
import com.belmefen.quaverel.viewmodel.ManageDuesViewModel
import com.belmefen.quaverel.viewmodel.PropertyDuesState
import kotlin.time.Clock
import org.jetbrains.compose.resources.stringResource

/** Admin list of dues members (Nassour lots and voluntary payers) with status chips, payment history and new payments. */
@Composable
fun ManageDuesScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    vm: ManageDuesViewModel = viewModel { ManageDuesViewModel() }
) {
    // All list, filter and dialog state comes from view model flows; only the history dialog's
    // target is local.
    val members by vm.filteredProperties.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val searchQuery by vm.searchQuery.collectAsStateWithLifecycle()
    val statusFilter by vm.statusFilter.collectAsStateWithLifecycle()
    val dialogState by vm.dialogState.collectAsStateWithLifecycle()
    val showAddMemberPicker by vm.showAddMemberPicker.collectAsStateWithLifecycle()
    // Shared by the list and the scrollbar so the thumb follows the list's scroll position.
    val listState = rememberLazyListState()
    // Null closes the history dialog; a property opens it for that address.
    var historyFor by remember { mutableStateOf<Property?>(null) }

    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text("${stringResource(Res.string.manage_dues)} (${members.size})") },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp,
                extraActions = {
                    IconButton(onClick = vm::openAddMemberPicker, content = ComposableSingletonsManageDuesScreen.`lambda$1534532186`)
                }
            )
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The search text is owned by the view model, which filters the list from it.
            OutlinedTextField(
                value = searchQuery,
                onValueChange = vm::setSearchQuery,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                placeholder = ComposableSingletonsManageDuesScreen.`lambda$996267296`,
                singleLine = true
            )
            // Five chips; a null filter is the all chip, and each chip's leading icon shows only
            // while it is selected.
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                StatusChip(statusFilter == null, { vm.setStatusFilter(null) },
                    ComposableSingletonsManageDuesScreen.`lambda$1525852669`, ComposableSingletonsManageDuesScreen.`lambda$-1551857828`)
                StatusChip(statusFilter == DuesStatusFilter.OVERDUE, { vm.setStatusFilter(DuesStatusFilter.OVERDUE) },
                    ComposableSingletonsManageDuesScreen.`lambda$-1702297228`, ComposableSingletonsManageDuesScreen.`lambda$-149617901`)
                StatusChip(statusFilter == DuesStatusFilter.PAID, { vm.setStatusFilter(DuesStatusFilter.PAID) },
                    ComposableSingletonsManageDuesScreen.`lambda$1681790325`, ComposableSingletonsManageDuesScreen.`lambda$-1060497644`)
                StatusChip(statusFilter == DuesStatusFilter.NASSOUR, { vm.setStatusFilter(DuesStatusFilter.NASSOUR) },
                    ComposableSingletonsManageDuesScreen.`lambda$770910582`, ComposableSingletonsManageDuesScreen.`lambda$-1971377387`)
                StatusChip(statusFilter == DuesStatusFilter.VOLUNTARY_PAID, { vm.setStatusFilter(DuesStatusFilter.VOLUNTARY_PAID) },
                    ComposableSingletonsManageDuesScreen.`lambda$-139969161`, ComposableSingletonsManageDuesScreen.`lambda$1412710166`)
            }
            // The spinner or empty text is drawn inside the same box as the list, so the list and
            // scrollbar are always composed.
            Box(Modifier.weight(1f)) {
                // Loading wins over empty, so the empty text never appears while data is still
                // loading.
                when {
                    isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                    members.isEmpty() -> Text(stringResource(Res.string.dues_no_properties_found), Modifier.padding(16.dp))
                }
                LazyColumn(
                    Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Keyed by address, so addresses must be unique in the list; two members
                    // sharing one would give duplicate keys, which the lazy list does not allow.
                    items(members, key = { it.property.address }) { member ->
                        DuesMemberCard(member, onAddPayment = { vm.openAddPaymentDialog(member.property.address) }, onHistory = { historyFor = member.property })
                    }
                }
                // Aligned to the right edge over the list rather than beside it.
                VerticalScrollbar(Modifier.align(Alignment.CenterEnd).fillMaxHeight(), lazyListState = listState)
            }
        }
    }

    historyFor?.let { property ->
        // Shows the list's current copy, so a payment added meanwhile appears on reopening.
        val shown = members.find { it.property.address == property.address }?.property ?: property
        // Both outside taps and the OK button close the dialog by clearing the property.
        AlertDialog(
            onDismissRequest = { historyFor = null },
            confirmButton = { TextButton(onClick = { historyFor = null }) { Text(stringResource(Res.string.ok)) } },
            title = { Text("${stringResource(Res.string.dues_payment_history)}: ${shown.address}") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // The empty text and the payment lines cannot both appear, since the loop has
                    // nothing to draw when the list is empty.
                    if (shown.duesPayments.isEmpty()) Text(stringResource(Res.string.dues_no_payments))
                    shown.duesPayments.sortedWith(DatePaidDescendingComparator()).forEach { PaymentLine(it) }
                }
            }
        )
    }

    // The picker's visibility is view model state, so it closes only through the view model.
    if (showAddMemberPicker) AddMemberPicker(vm)

    // Saving replaces the dialog with a full-screen spinner; once the state leaves Open the
    // dialog's amount and date are discarded.
    when (val state = dialogState) {
        is AddPaymentDialogState.Open -> AddPaymentDialog(state.address, onSave = { vm.addPayment(state.address, it) }, onDismiss = vm::dismissDialog)
        is AddPaymentDialogState.Saving -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        is AddPaymentDialogState.Idle -> Unit
    }

    // Confirm and dismiss both clear the error, removing the dialog.
    error?.let {
        ConfirmDialog(message = stringResource(Res.string.error_message, it), onConfirm = vm::clearError, confirmText = stringResource(Res.string.ok), onDismiss = vm::clearError)
    }
}

/**
 * Filter chip that shows its leading check content only while selected.
 */
@Composable
private fun StatusChip(selected: Boolean, onClick: () -> Unit, label: @Composable () -> Unit, check: @Composable () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, label = label, leadingIcon = if (selected) check else null)
}

/**
 * One payment as a date and a dollar amount with two decimals, so 12.5 becomes "$12.50".
 */
@Composable
private fun PaymentLine(payment: DuesPayment) {
    Text(
        stringResource(Res.string.dues_payment_entry, payment.datePaid.toDateString(), "$" + "%.2f".format(payment.amount)),
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * A member's card: address, required-or-voluntary label joined with paid-or-overdue status, any
 * back payments, the latest payment and an add-payment button.
 */
@Composable
private fun DuesMemberCard(member: PropertyDuesState, onAddPayment: () -> Unit, onHistory: () -> Unit) {
    val property = member.property
    // The whole card opens the history, while the add-payment button inside handles its own click.
    Card(Modifier.fillMaxWidth().clickable(onClick = onHistory)) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(property.address, style = MaterialTheme.typography.titleSmall)
            Text(
                stringResource(if (property.nassourLot) Res.string.dues_member_required else Res.string.dues_member_voluntary) + " · " +
                    stringResource(if (member.paidThisYear) Res.string.dues_paid_this_year else Res.string.dues_overdue),
                style = MaterialTheme.typography.bodyMedium,
                color = if (member.paidThisYear) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
            )
            // Back payments are shown only when more than zero are owed.
            if (member.backPaymentsOwed > 0) {
                Text(stringResource(Res.string.dues_back_payments, member.backPaymentsOwed), style = MaterialTheme.typography.bodySmall)
            }
            // The latest payment is the one with the greatest date; with no payments the
            // last-payment lines are skipped.
            val last = property.duesPayments.maxByOrNull { it.datePaid }
            if (last != null) {
                Text(stringResource(Res.string.dues_last_payment), style = MaterialTheme.typography.labelSmall)
                PaymentLine(last)
            }
            TextButton(onClick = onAddPayment) { Text(stringResource(Res.string.dues_add_payment)) }
        }
    }
}

/**
 * Search dialog for properties to add as voluntary members; it has no confirm button and ends
 * through cancel, outside tap, or a chosen result.
 */
@Composable
private fun AddMemberPicker(vm: ManageDuesViewModel) {
    val query by vm.addMemberQuery.collectAsStateWithLifecycle()
    val results by vm.addMemberResults.collectAsStateWithLifecycle()
    // Query and results both come from view model flows, so filtering happens in the view model.
    AlertDialog(
        onDismissRequest = vm::dismissAddMemberPicker,
        confirmButton = {},
        dismissButton = { TextButton(onClick = vm::dismissAddMemberPicker) { Text(stringResource(Res.string.cancel)) } },
        title = { Text(stringResource(Res.string.dues_add_voluntary_member)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Uses the main search field's placeholder content.
                OutlinedTextField(query, vm::setAddMemberQuery, placeholder = ComposableSingletonsManageDuesScreen.`lambda$996267296`, singleLine = true)
                LazyColumn(Modifier.heightIn(max = 320.dp)) {
                    // Tapping a result asks the view model to open the payment dialog for that
                    // address.
                    items(results, key = { it.address }) { property ->
                        Text(
                            property.address,
                            Modifier.fillMaxWidth().clickable { vm.openAddPaymentDialog(property.address) }.padding(vertical = 8.dp)
                        )
                    }
                }
            }
        }
    )
}

/**
 * Collects an amount and a date for one address and returns a new payment only through onSave.
 */
@Composable
private fun AddPaymentDialog(address: String, onSave: (DuesPayment) -> Unit, onDismiss: () -> Unit) {
    // Amount and date are remembered without keys, so they reset every time the dialog leaves and
    // re-enters composition.
    var amount by remember { mutableStateOf("") }
    // The paid date starts at the current time in epoch milliseconds.
    var datePaid by remember { mutableStateOf(Clock.System.now().toEpochMilliseconds()) }
    var pickDate by remember { mutableStateOf(false) }
    // Trims the text and turns a comma into a dot, so " 12,50 " parses as 12.5; anything
    // unparseable gives null.
    val parsed = amount.trim().replace(',', '.').toDoubleOrNull()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onSave(DuesPayment(parsed ?: 0.0, datePaid)) }, enabled = parsed != null && parsed > 0) {
                Text(stringResource(Res.string.save))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) } },
        title = { Text("${stringResource(Res.string.dues_add_payment)}: $address") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The amount is kept as raw text; parsing happens on each recomposition above.
                OutlinedTextField(amount, { amount = it }, label = { Text(stringResource(Res.string.dues_amount)) }, singleLine = true)
                // The button shows the chosen date and opens the picker.
                TextButton(onClick = { pickDate = true }) { Text("${stringResource(Res.string.dues_date_paid)}: ${datePaid.toDateString()}") }
            }
        }
    )
    // The picker opens over the payment dialog and keeps it composed underneath.
    if (pickDate) {
        // Starts on the current paid date; this state lives only while the picker is shown.
        val state = rememberDatePickerState(initialSelectedDateMillis = datePaid)
        // OK copies the picked millis into the paid date, or keeps the old date when nothing is
        // selected; outside taps close without changing it.
        DatePickerDialog(
            onDismissRequest = { pickDate = false },
            confirmButton = {
                TextButton(onClick = { state.selectedDateMillis?.let { datePaid = it }; pickDate = false }) { Text(stringResource(Res.string.ok)) }
            }
        ) { DatePicker(state = state) }
    }
}
