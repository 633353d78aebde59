package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.cd_move_option_down
import quaverel.composeapp.generated.resources.cd_move_option_up
import quaverel.composeapp.generated.resources.cd_remove_option
import quaverel.composeapp.generated.resources.create_poll
import quaverel.composeapp.generated.resources.edit_poll
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.field_end_date
import quaverel.composeapp.generated.resources.field_start_date
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.poll_destructive_edit_confirm
import quaverel.composeapp.generated.resources.poll_destructive_edit_message_one
import quaverel.composeapp.generated.resources.poll_destructive_edit_message_other
import quaverel.composeapp.generated.resources.poll_destructive_edit_title
import quaverel.composeapp.generated.resources.poll_incomplete_message
import quaverel.composeapp.generated.resources.poll_incomplete_title
import quaverel.composeapp.generated.resources.poll_no_questions
import quaverel.composeapp.generated.resources.poll_option_label
import quaverel.composeapp.generated.resources.poll_questions
import quaverel.composeapp.generated.resources.poll_status_active
import quaverel.composeapp.generated.resources.poll_status_closed
import quaverel.composeapp.generated.resources.poll_status_completed
import quaverel.composeapp.generated.resources.poll_status_draft
import quaverel.composeapp.generated.resources.poll_unsaved_discard
import quaverel.composeapp.generated.resources.poll_unsaved_message
import quaverel.composeapp.generated.resources.poll_unsaved_save
import quaverel.composeapp.generated.resources.poll_unsaved_title
import quaverel.composeapp.generated.resources.question_type_checkbox
import quaverel.composeapp.generated.resources.question_type_dropdown
import quaverel.composeapp.generated.resources.question_type_multiple_choice
import quaverel.composeapp.generated.resources.question_type_short_answer
import com.belmefen.quaverel.model.PollQuestion
import com.belmefen.quaverel.model.PollQuestionType
import com.belmefen.quaverel.model.PollStatus
import com.belmefen.quaverel.ui.ComposableSingletonsEditPollScreenKt as Slots
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.toDateString
import com.belmefen.quaverel.viewmodel.PollViewModel
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource

@Composable
fun label(status: PollStatus): String = stringResource(
    when (status) {
        PollStatus.DRAFT -> Res.string.poll_status_draft
        PollStatus.ACTIVE -> Res.string.poll_status_active
        PollStatus.COMPLETED -> Res.string.poll_status_completed
        PollStatus.CLOSED -> Res.string.poll_status_closed
    }
)

@Composable
private fun label(type: PollQuestionType): String = stringResource(
    when (type) {
        PollQuestionType.SHORT_ANSWER -> Res.string.question_type_short_answer
        PollQuestionType.MULTIPLE_CHOICE -> Res.string.question_type_multiple_choice
        PollQuestionType.CHECKBOXES -> Res.string.question_type_checkbox
        PollQuestionType.DROPDOWN -> Res.string.question_type_dropdown
    }
)

// The date picker works in UTC days; the poll stores the start of that day in the local zone.
private fun Long.toPickerMillis(): Long =
    Instant.fromEpochMilliseconds(this).toLocalDateTime(TimeZone.currentSystemDefault()).date
        .atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds()

private fun Long.fromPickerMillis(): Long =
    Instant.fromEpochMilliseconds(this).toLocalDateTime(TimeZone.UTC).date
        .atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds()

/** Create or edit a poll; the caller calls vm.startCreate or vm.startEdit first. Leaves through [onBack] once saved. */
@Composable
fun EditPollScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    vm: PollViewModel
) {
    val title by vm.title.collectAsStateWithLifecycle()
    val description by vm.description.collectAsStateWithLifecycle()
    val questions by vm.questions.collectAsStateWithLifecycle()
    val startDate by vm.startDate.collectAsStateWithLifecycle()
    val endDate by vm.endDate.collectAsStateWithLifecycle()
    val status by vm.status.collectAsStateWithLifecycle()
    val isSaving by vm.isSaving.collectAsStateWithLifecycle()
    val isEditing by vm.isEditing.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val pendingVoteLossCount by vm.pendingVoteLossCount.collectAsStateWithLifecycle()
    val hasChanges by vm.hasChanges.collectAsStateWithLifecycle()
    val canSave by vm.canSave.collectAsStateWithLifecycle()
    val isLocked by vm.isLocked.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    var showIncomplete by remember { mutableStateOf(false) }
    var showUnsaved by remember { mutableStateOf(false) }
    // true while picking the start date, false for the end date, null when no picker is open.
    var pickingStart by remember { mutableStateOf<Boolean?>(null) }

    LaunchedEffect(vm) { vm.saved.collect { onBack() } }
    val save: () -> Unit = { if (canSave) vm.prepareSave() else showIncomplete = true }
    val back: () -> Unit = { if (hasChanges) showUnsaved = true else onBack() }

    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text(stringResource(if (isEditing) Res.string.edit_poll else Res.string.create_poll)) },
                onBack = back,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp,
                extraActions = { IconButton(onClick = save, enabled = !isSaving, content = Slots.saveIcon) }
            )
        }
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                OutlinedTextField(
                    value = title,
                    onValueChange = vm::setTitle,
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    enabled = !isLocked,
                    label = Slots.fieldTitleText,
                    singleLine = true
                )
                OutlinedTextField(
                    value = description,
                    onValueChange = vm::setDescription,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLocked,
                    label = Slots.fieldDescriptionText,
                    minLines = 3
                )
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    DateField(stringResource(Res.string.field_start_date), startDate, !isLocked, Modifier.weight(1f)) { pickingStart = true }
                    DateField(stringResource(Res.string.field_end_date), endDate, !isLocked, Modifier.weight(1f)) { pickingStart = false }
                }
                StatusField(status, vm::setStatus)
                Text(stringResource(Res.string.poll_questions), style = MaterialTheme.typography.titleMedium)
                if (questions.isEmpty()) {
                    Text(
                        stringResource(Res.string.poll_no_questions),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                questions.forEachIndexed { index, question ->
                    QuestionEditor(question, index, questions.size, !isLocked, vm)
                }
                AddQuestionButton(enabled = !isLocked, onAdd = vm::addQuestion)
                Spacer(Modifier.height(16.dp))
            }
            VerticalScrollbar(
                scrollState = scrollState,
                modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight()
            )
            if (isSaving) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }

    pickingStart?.let { start ->
        val state = rememberDatePickerState(initialSelectedDateMillis = (if (start) startDate else endDate).toPickerMillis())
        DatePickerDialog(
            onDismissRequest = { pickingStart = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        state.selectedDateMillis?.fromPickerMillis()?.let { if (start) vm.setStartDate(it) else vm.setEndDate(it) }
                        pickingStart = null
                    },
                    content = Slots.okButtonText
                )
            },
            dismissButton = { TextButton(onClick = { pickingStart = null }, content = Slots.cancelButtonText) }
        ) {
            DatePicker(state)
        }
    }

    pendingVoteLossCount?.let { count ->
        ConfirmDialog(
            title = stringResource(Res.string.poll_destructive_edit_title),
            message = if (count == 1) stringResource(Res.string.poll_destructive_edit_message_one)
            else stringResource(Res.string.poll_destructive_edit_message_other, count),
            onConfirm = vm::confirmDestructiveSave,
            confirmText = stringResource(Res.string.poll_destructive_edit_confirm),
            onDismiss = vm::cancelDestructiveSave,
            dismissText = stringResource(Res.string.cancel)
        )
    }

    if (showIncomplete) {
        ConfirmDialog(
            title = stringResource(Res.string.poll_incomplete_title),
            message = stringResource(Res.string.poll_incomplete_message),
            onConfirm = { showIncomplete = false },
            confirmText = stringResource(Res.string.ok),
            onDismiss = { showIncomplete = false }
        )
    }

    if (showUnsaved) {
        AlertDialog(
            onDismissRequest = { showUnsaved = false },
            title = { Text(stringResource(Res.string.poll_unsaved_title)) },
            text = { Text(stringResource(Res.string.poll_unsaved_message)) },
            confirmButton = {
                TextButton(onClick = { showUnsaved = false; save() }) { Text(stringResource(Res.string.poll_unsaved_save)) }
            },
            dismissButton = {
                TextButton(onClick = { showUnsaved = false; onBack() }) { Text(stringResource(Res.string.poll_unsaved_discard)) }
            }
        )
    }

    error?.let { msg ->
        ConfirmDialog(
            title = stringResource(Res.string.error_title),
            message = stringResource(Res.string.error_message, msg),
            onConfirm = vm::clearError,
            confirmText = stringResource(Res.string.ok),
            onDismiss = vm::clearError
        )
    }
}

@Composable
private fun DateField(label: String, value: Long, enabled: Boolean, modifier: Modifier, onPick: () -> Unit) {
    OutlinedTextField(
        value = value.toDateString(),
        onValueChange = {},
        modifier = modifier,
        readOnly = true,
        enabled = enabled,
        label = { Text(label) },
        trailingIcon = {
            IconButton(onClick = onPick, enabled = enabled) { Icon(Icons.Default.DateRange, contentDescription = label) }
        }
    )
}

@Composable
private fun StatusField(status: PollStatus, onSelect: (PollStatus) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }) {
        OutlinedTextField(
            value = label(status),
            onValueChange = {},
            modifier = Modifier.menuAnchor(type = ExposedDropdownMenuAnchorType.PrimaryNotEditable).fillMaxWidth(),
            readOnly = true,
            label = Slots.fieldStatusText,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) }
        )
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            PollStatus.entries.forEach { option ->
                DropdownMenuItem(
                    text = { Text(label(option)) },
                    onClick = {
                        onSelect(option)
                        expanded = false
                    }
                )
            }
        }
    }
}

@Composable
private fun QuestionEditor(question: PollQuestion, index: Int, count: Int, enabled: Boolean, vm: PollViewModel) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(label(question.type), style = MaterialTheme.typography.labelLarge, modifier = Modifier.weight(1f))
                IconButton(onClick = { vm.moveQuestionUp(question.id) }, enabled = enabled && index > 0, content = Slots.moveQuestionUpIcon)
                IconButton(onClick = { vm.moveQuestionDown(question.id) }, enabled = enabled && index < count - 1, content = Slots.moveQuestionDownIcon)
                IconButton(onClick = { vm.removeQuestion(question.id) }, enabled = enabled, content = Slots.removeQuestionIcon)
            }
            OutlinedTextField(
                value = question.prompt,
                onValueChange = { vm.setQuestionPrompt(question.id, it) },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                label = Slots.pollQuestionPromptText
            )
            if (question.type.hasOptions) {
                question.options.forEachIndexed { i, option ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        OutlinedTextField(
                            value = option,
                            onValueChange = { vm.setOption(question.id, i, it) },
                            modifier = Modifier.weight(1f),
                            enabled = enabled,
                            label = { Text(stringResource(Res.string.poll_option_label, i + 1)) },
                            singleLine = true
                        )
                        IconButton(onClick = { vm.moveOptionUp(question.id, i) }, enabled = enabled && i > 0) {
                            Icon(Icons.Default.KeyboardArrowUp, stringResource(Res.string.cd_move_option_up))
                        }
                        IconButton(onClick = { vm.moveOptionDown(question.id, i) }, enabled = enabled && i < question.options.size - 1) {
                            Icon(Icons.Default.KeyboardArrowDown, stringResource(Res.string.cd_move_option_down))
                        }
                        IconButton(onClick = { vm.removeOption(question.id, i) }, enabled = enabled) {
                            Icon(Icons.Default.Close, stringResource(Res.string.cd_remove_option))
                        }
                    }
                }
                TextButton(onClick = { vm.addOption(question.id) }, enabled = enabled, content = Slots.addOptionButtonContent)
            } else {
                OutlinedTextField(
                    value = "",
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    placeholder = Slots.shortAnswerPlaceholderText
                )
            }
        }
    }
}

@Composable
private fun AddQuestionButton(enabled: Boolean, onAdd: (PollQuestionType) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        Button(onClick = { expanded = true }, enabled = enabled, content = Slots.addQuestionButtonContent)
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            PollQuestionType.entries.forEach { type ->
                DropdownMenuItem(
                    text = { Text(label(type)) },
                    onClick = {
                        expanded = false
                        onAdd(type)
                    }
                )
            }
        }
    }
}
