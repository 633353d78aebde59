package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.create_announcement
import quaverel.composeapp.generated.resources.edit_announcement
import quaverel.composeapp.generated.resources.field_body
import quaverel.composeapp.generated.resources.field_expiration_date
import quaverel.composeapp.generated.resources.field_priority
import quaverel.composeapp.generated.resources.field_start_date
import quaverel.composeapp.generated.resources.field_title
import quaverel.composeapp.generated.resources.field_type
import quaverel.composeapp.generated.resources.never_expires
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.priority_normal
import quaverel.composeapp.generated.resources.priority_urgent
import quaverel.composeapp.generated.resources.save
import com.belmefen.quaverel.model.Announcement
import com.belmefen.quaverel.model.AnnouncementType
import com.belmefen.quaverel.model.Priority
import com.belmefen.quaverel.ui.label
import com.belmefen.shared.core.toDisplayDateString
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource

/** Epoch milliseconds as a display date in the system time zone. */
fun Long.toDateString(): String = toDisplayDateString(this)

@Composable
fun Priority.label(): String = stringResource(
    when (this) {
        Priority.Normal -> Res.string.priority_normal
        Priority.Urgent -> Res.string.priority_urgent
    }
)

/**
 * Creates an announcement, or edits [initial]. [onConfirm] gets the announcement with the entered
 * fields; id, creator and timestamps are kept from [initial] and stamped by the caller.
 */
@Composable
fun AnnouncementCreateDialog(
    onConfirm: (Announcement) -> Unit,
    onDismiss: () -> Unit,
    initial: Announcement? = null,
) {
    var title by remember { mutableStateOf(initial?.title ?: "") }
    var body by remember { mutableStateOf(initial?.body ?: "") }
    var type by remember { mutableStateOf(initial?.type ?: AnnouncementType.General) }
    var priority by remember { mutableStateOf(initial?.priority ?: Priority.Normal) }
    var startDate by remember { mutableStateOf(initial?.startDate ?: Clock.System.now().toEpochMilliseconds()) }
    var expirationDate by remember { mutableStateOf(initial?.expirationDate ?: Long.MAX_VALUE) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    val base = initial ?: Announcement()
                    onConfirm(base.copy(title = title.trim(), body = body.trim(), type = type, priority = priority, startDate = startDate, expirationDate = expirationDate))
                },
                enabled = title.isNotBlank() && expirationDate >= startDate,
            ) { Text(stringResource(Res.string.save)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) } },
        title = { Text(stringResource(if (initial != null) Res.string.edit_announcement else Res.string.create_announcement)) },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                OutlinedTextField(
                    value = title,
                    onValueChange = { title = it },
                    label = { Text(stringResource(Res.string.field_title)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = body,
                    onValueChange = { body = it },
                    label = { Text(stringResource(Res.string.field_body)) },
                    minLines = 3,
                    modifier = Modifier.fillMaxWidth(),
                )
                Text(stringResource(Res.string.field_type), style = MaterialTheme.typography.labelMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    AnnouncementType.entries.forEach { t ->
                        FilterChip(selected = type == t, onClick = { type = t }, label = { Text(t.label()) })
                    }
                }
                Text(stringResource(Res.string.field_priority), style = MaterialTheme.typography.labelMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Priority.entries.forEach { p ->
                        FilterChip(selected = priority == p, onClick = { priority = p }, label = { Text(p.label()) })
                    }
                }
                DateRow(stringResource(Res.string.field_start_date), startDate) { startDate = startOfDay(it) }
                DateRow(stringResource(Res.string.field_expiration_date), expirationDate.takeIf { it != Long.MAX_VALUE }) {
                    // The announcement stays active through the whole chosen day.
                    expirationDate = startOfDay(it, plusDays = 1) - 1
                }
                FilterChip(
                    selected = expirationDate == Long.MAX_VALUE,
                    onClick = { expirationDate = Long.MAX_VALUE },
                    label = { Text(stringResource(Res.string.never_expires)) },
                )
            }
        },
    )
}

/** A label and the chosen date; tapping the date opens a picker that hands back the picked day. */
@Composable
private fun DateRow(label: String, millis: Long?, onPick: (Long) -> Unit) {
    var picking by remember { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.labelMedium)
        TextButton(onClick = { picking = true }) { Text(millis?.toDateString() ?: "—") }
    }
    if (picking) {
        // The picker works in UTC days, so the local day of millis is handed over as its UTC midnight.
        val state = rememberDatePickerState(initialSelectedDateMillis = millis?.let {
            Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZone.currentSystemDefault()).date.atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds()
        })
        DatePickerDialog(
            onDismissRequest = { picking = false },
            confirmButton = {
                TextButton(onClick = { state.selectedDateMillis?.let(onPick); picking = false }) {
                    Text(stringResource(Res.string.ok))
                }
            },
            dismissButton = { TextButton(onClick = { picking = false }) { Text(stringResource(Res.string.cancel)) } },
        ) { DatePicker(state = state) }
    }
}

/** The picker's day (UTC midnight millis) as the local start of that day, [plusDays] later. */
private fun startOfDay(pickedUtcMillis: Long, plusDays: Int = 0): Long {
    val date = Instant.fromEpochMilliseconds(pickedUtcMillis).toLocalDateTime(TimeZone.UTC).date
    return date.plus(DatePeriod(days = plusDays)).atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds()
}
