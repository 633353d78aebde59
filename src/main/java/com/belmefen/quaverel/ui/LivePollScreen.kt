/*
 * Renders a live poll from the view model's state flows and sends every edit and the submit action
 * back to that view model. LivePollScreen collects the poll, the answers map, the submit and
 * loading flags and any error, then builds one PollQuestionInput card per question. Each card
 * looks up its answer by question id and picks a widget by question type; dropdown questions go
 * through DropdownAnswer. Every widget reads the answer's values list: short answer, radio and
 * dropdown use its first entry, while checkboxes use the whole list. An error dialog sits outside
 * the Scaffold and stays until the view model clears the error.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.poll_short_answer_placeholder
import quaverel.composeapp.generated.resources.answer_poll
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.submit
import com.belmefen.quaverel.model.PollAnswer
import com.belmefen.quaverel.model.PollQuestion
import com.belmefen.quaverel.model.PollQuestionType
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.toDateString
import com.belmefen.quaverel.viewmodel.LivePollViewModel
import org.jetbrains.compose.resources.stringResource

/**
 * Screen entry point. The screen keeps no poll state of its own: it reads everything from vm and
 * reports each user action through a vm method, so the view model owns the answers and the
 * validation.
 */
@Composable
fun LivePollScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    vm: LivePollViewModel
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen only recomposes from these flows while it is visible.
    val poll by vm.poll.collectAsStateWithLifecycle()
    val answers by vm.answers.collectAsStateWithLifecycle()
    val canSubmit by vm.canSubmit.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val isSaving by vm.isSaving.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    // This one scroll state drives both the Column and the VerticalScrollbar, which keeps the bar
    // in step with the content.
    val scrollState = rememberScrollState()

    Scaffold(
        topBar = { AppTopBar({ Text(stringResource(Res.string.answer_poll)) }, true, onBack, onLogout, onAbout, onSettings, onHelp) }
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
            // While poll is null, no content is drawn, but the scrollbar and the progress overlay
            // below are still composed.
            poll?.let { p ->
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(p.title, style = MaterialTheme.typography.headlineSmall, modifier = Modifier.padding(top = 8.dp))
                    // A blank description, including one that is only whitespace, is skipped and
                    // leaves no gap in the column.
                    if (p.description.isNotBlank()) {
                        LinkifiedText(
                            text = p.description,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    Text("${p.startDate.toDateString()} - ${p.endDate.toDateString()}", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
                    HorizontalDivider()
                    // answers is keyed by question id, so a question with no entry yet gets a null
                    // answer and is shown empty.
                    p.questions.forEach { question ->
                        val answer = answers[question.id]
                        PollQuestionInput(
                            question = question,
                            answer = answer,
                            onShortAnswerChange = { value -> vm.setShortAnswer(question.id, value) },
                            onSingleChoiceSelect = { value -> vm.setSingleChoice(question.id, value) },
                            onChoiceToggle = { value -> vm.toggleChoice(question.id, value) }
                        )
                    }
                    // The button is disabled while a save is running, even when canSubmit is true,
                    // which stops a second submit during the first.
                    Button(
                        onClick = vm::submit,
                        enabled = canSubmit && !isSaving,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)
                    ) {
                        Text(stringResource(Res.string.submit))
                    }
                }
            }
            // The scrollbar comes after the column in the Box, so it is drawn on top of the
            // content's right edge.
            VerticalScrollbar(
                scrollState = scrollState,
                modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight()
            )
            // The spinner is composed last and centred over the whole area, for both the initial
            // load and a save.
            if (isLoading || isSaving) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }
    // Both dismissing and confirming call clearError. The dialog shows as long as error holds a
    // message, and that message is passed into the error_message string as its argument.
    error?.let { msg ->
        ConfirmDialog(
            message = stringResource(Res.string.error_message, msg),
            onDismiss = vm::clearError,
            onConfirm = vm::clearError,
            confirmText = stringResource(Res.string.ok),
            title = stringResource(Res.string.error_title)
        )
    }
}

/**
 * Draws one question card. It has no state of its own: all selections come from answer and go out
 * through the three callbacks.
 */
@Composable
private fun PollQuestionInput(
    question: PollQuestion,
    answer: PollAnswer?,
    onShortAnswerChange: (String) -> Unit,
    onSingleChoiceSelect: (String) -> Unit,
    onChoiceToggle: (String) -> Unit
) {
    // A missing answer is treated as an empty list, so every widget below renders as unselected.
    val selectedValues = answer?.values ?: emptyList()
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            LinkifiedText(question.prompt, style = MaterialTheme.typography.titleSmall)

            when (question.type) {
                // The field shows the first stored value. Each keystroke passes the full new text
                // to onShortAnswerChange, so the field only changes once the view model stores
                // that text.
                PollQuestionType.SHORT_ANSWER -> OutlinedTextField(
                    value = selectedValues.firstOrNull().orEmpty(),
                    onValueChange = onShortAnswerChange,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(stringResource(Res.string.poll_short_answer_placeholder)) }
                )

                // Single choice: an option is selected when it equals the first stored value. For
                // example, with values ["Red"] and options Red and Blue, only Red is marked. The
                // row and the radio button both call the same callback, so tapping the label also
                // selects the option.
                PollQuestionType.MULTIPLE_CHOICE -> Column {
                    question.options.forEach { option ->
                        val selected = option == selectedValues.firstOrNull()
                        Row(
                            Modifier.fillMaxWidth().clickable(onClick = { onSingleChoiceSelect(option) }),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RadioButton(selected = selected, onClick = { onSingleChoiceSelect(option) })
                            Text(option)
                        }
                    }
                }

                // An option is checked when the values list contains it, so values ["A","C"] check
                // A and C. A tap only reports the option to onChoiceToggle; the view model decides
                // whether to add it or remove it.
                PollQuestionType.CHECKBOXES -> Column {
                    question.options.forEach { option ->
                        val checked = selectedValues.contains(option)
                        Row(
                            Modifier.fillMaxWidth().clickable(onClick = { onChoiceToggle(option) }),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Checkbox(checked = checked, onCheckedChange = { onChoiceToggle(option) })
                            Text(option)
                        }
                    }
                }

                // Dropdown questions share the single-choice callback with MULTIPLE_CHOICE, so
                // both store one value, and the first value is shown as the selection.
                PollQuestionType.DROPDOWN -> DropdownAnswer(
                    options = question.options,
                    selected = selectedValues.firstOrNull().orEmpty(),
                    onSelect = onSingleChoiceSelect
                )
            }
        }
    }
}

/**
 * A read-only exposed dropdown. Only the open or closed state is kept locally; the selection comes
 * from the caller.
 */
@Composable
private fun DropdownAnswer(
    options: List<String>,
    selected: String,
    onSelect: (String) -> Unit
) {
    // remember keeps the open flag across recompositions of this card, and each card has its own
    // flag.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }) {
        // onValueChange does nothing and readOnly is set, so text changes only through a menu
        // pick. An empty selected string shows a blank field.
        OutlinedTextField(
            value = selected,
            onValueChange = {},
            modifier = Modifier.menuAnchor(type = ExposedDropdownMenuAnchorType.PrimaryNotEditable).fillMaxWidth(),
            readOnly = true,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) }
        )
        // Dismissing closes the menu without a selection. Picking an item reports the option and
        // then closes the menu.
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option) },
                    onClick = {
                        onSelect(option)
                        expanded = false
                    }
                )
            }
        }
    }
}
