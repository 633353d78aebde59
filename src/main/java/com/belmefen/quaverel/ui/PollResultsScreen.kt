/*
 * Shows the results of one poll. The screen collects the poll, its results, respondent names, a
 * loading flag and an error from the view model, then draws a scrollable header with a response
 * count and one card per question. Each card builds the respondents who gave a non-blank answer to
 * its question. It either lists those short answers by name, or tallies each option with a count
 * and progress bar. Counts open a voters dialog only when the poll is completed or closed. An
 * error from the view model shows a dialog, and both of its buttons clear the error through the
 * view model.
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
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.poll_no_responses
import quaverel.composeapp.generated.resources.poll_no_responses_to_question
import quaverel.composeapp.generated.resources.poll_one_response
import quaverel.composeapp.generated.resources.poll_response_count
import com.belmefen.quaverel.model.PollAnswer
import com.belmefen.quaverel.model.PollQuestion
import com.belmefen.quaverel.model.PollQuestionType
import com.belmefen.quaverel.model.PollResult
import com.belmefen.quaverel.model.PollStatus
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.PollOptionVotersDialog
import com.belmefen.quaverel.ui.dialogs.toDateString
import com.belmefen.quaverel.viewmodel.PollResultsViewModel
import org.jetbrains.compose.resources.stringResource

@Composable
fun PollResultsScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    vm: PollResultsViewModel
) {
    // Each flow becomes Compose state, so any new emission from the view model recomposes the
    // screen; collection follows the lifecycle rather than running while the screen is stopped.
    val poll by vm.poll.collectAsStateWithLifecycle()
    val results by vm.results.collectAsStateWithLifecycle()
    val respondentNames by vm.respondentNames.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()

    // One scroll state is shared by the content column and VerticalScrollbar, so the scrollbar
    // tracks the column's scroll position.
    val scrollState = rememberScrollState()

    Scaffold(
        topBar = {
            AppTopBar(
                { },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 16.dp)
        ) {
            // While poll is null, no content is drawn; only the scrollbar and, if loading, the
            // spinner appear.
            poll?.let { p ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        p.title,
                        style = MaterialTheme.typography.headlineSmall,
                        modifier = Modifier.padding(top = 8.dp)
                    )

                    // A blank description, including one of only whitespace, is skipped instead of
                    // leaving an empty text block.
                    if (p.description.isNotBlank()) {
                        LinkifiedText(
                            p.description,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }

                    Text(
                        "${p.startDate.toDateString()} - ${p.endDate.toDateString()}",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.primary
                    )

                    // The singular string is used only for exactly one result; every other size,
                    // including zero, goes through the count string, so an empty poll shows a zero
                    // count above the no-responses message.
                    if (results.size == 1)
                    Text(
                        stringResource(Res.string.poll_one_response),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    else
                        Text(
                            stringResource(Res.string.poll_response_count, results.size),
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )

                    HorizontalDivider()

                    // With no results at all, no question cards are built, so per-question
                    // messages and voter dialogs never appear.
                    if (results.isEmpty()) {
                        Text(
                            stringResource(Res.string.poll_no_responses),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    } else {
                        // Voter names may be revealed only for COMPLETED or CLOSED polls; every
                        // card gets this flag, and it decides whether option counts can be
                        // clicked.
                        val canRevealVoters = p.status == PollStatus.COMPLETED ||
                                p.status == PollStatus.CLOSED
                        p.questions.forEach { question ->
                            QuestionResultsCard(question, results, respondentNames, canRevealVoters)
                        }
                    }
                }
            }

            VerticalScrollbar(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxHeight(),
                scrollState = scrollState
            )

            // The spinner Box is the last child of the outer Box, so it draws over the content and
            // scrollbar while loading.
            if (isLoading) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }

    // The error dialog sits outside the Scaffold so it overlays the whole screen; dismissing and
    // confirming both call clearError, which is what removes it.
    error?.let { msg ->
        ConfirmDialog(
            message = stringResource(Res.string.error_message, msg),
            onDismiss = { vm.clearError() },
            confirmText = stringResource(Res.string.ok),
            onConfirm = { vm.clearError() },
            title = stringResource(Res.string.error_title)
        )
    }
}

/**
 * Draws one question's results from the full result list; names come from respondentNames keyed by
 * user id, and canRevealVoters gates the voter dialog.
 */
@Composable
private fun QuestionResultsCard(
    question: PollQuestion,
    results: List<PollResult>,
    respondentNames: Map<String, String>,
    canRevealVoters: Boolean
) {
    // Respondent id paired with their non-blank answer to this question
    val answered: List<Pair<String, PollAnswer>> = results.mapNotNull { result ->
        val answer = result.answers.firstOrNull { it.questionId == question.id }
        // Only the first answer matching the question id is used, and it counts only if some value
        // is non-blank; for example values ["", " "] are treated as no answer.
        if (answer != null && answer.values.any { it.isNotBlank() })
            result.userId to answer
        else null
    }
    // The selected option is remembered per question id, so a card reused for another question
    // starts with no dialog open; null means no dialog.
    var voterPopupOption by remember(question.id) { mutableStateOf<String?>(null) }

    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            LinkifiedText(question.prompt, style = MaterialTheme.typography.titleSmall)

            if (answered.isEmpty()) {
                Text(
                    stringResource(Res.string.poll_no_responses_to_question),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Leaving the Column lambda early skips the type-specific rendering but keeps the
                // prompt and message inside the card.
                return@Column
            }

            when (question.type) {
                // Each short answer shows the respondent's name, or an empty label if the id has
                // no entry in respondentNames, followed by only the first value of the answer.
                PollQuestionType.SHORT_ANSWER -> {
                    answered.forEach { (uid, answer) ->
                        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                            Text(
                                respondentNames[uid] ?: "",
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                            Text(
                                answer.values.firstOrNull() ?: "",
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
                else -> {
                    // The denominator is the number of respondents who answered this question, not
                    // the total number of results. Fractions are therefore relative to answerers:
                    // with 4 answerers and an option chosen by 3, the bar shows 0.75.
                    val respondedCount = answered.size
                    question.options.forEach { option ->
                        val count = answered.count { option in it.second.values }
                        // answered is non-empty at this point, so respondedCount is positive; the
                        // guard still keeps the division from ever running with zero.
                        val fraction = if (respondedCount > 0) count.toFloat() / respondedCount else 0f
                        // An option with zero votes stays plain and unclickable even when voters
                        // may be revealed, so an empty dialog can never open.
                        val revealable = canRevealVoters && count > 0
                        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(option, style = MaterialTheme.typography.bodyMedium)
                                // A revealable count is drawn in the primary colour and
                                // underlined, and clicking it stores the option to open the voters
                                // dialog.
                                Text(
                                    "$count",
                                    style = MaterialTheme.typography.bodyMedium.copy(
                                        color = if (revealable) MaterialTheme.colorScheme.primary
                                               else MaterialTheme.colorScheme.onSurfaceVariant,
                                        textDecoration = if (revealable) TextDecoration.Underline else null
                                    ),
                                    modifier = if (revealable) Modifier.clickable { voterPopupOption = option } else Modifier
                                )
                            }
                            // The progress lambda reads fraction, which lies between 0 and 1
                            // because count never exceeds respondedCount.
                            LinearProgressIndicator(progress = { fraction }, modifier = Modifier.fillMaxWidth())
                        }
                    }
                }
            }
        }
    }

    // Voters are filtered from the same answered list with the same membership test as the count,
    // so the number of names matches the number shown; ids with no known name become empty
    // strings.
    voterPopupOption?.let { selectedOption ->
        val voterNames = answered
            .filter { selectedOption in it.second.values }
            .map { (uid, _) -> respondentNames[uid].orEmpty() }
        // Dismissing resets the selection to null, which removes the dialog on the next
        // recomposition.
        PollOptionVotersDialog(
            option = selectedOption,
            voterNames = voterNames,
            onDismiss = { voterPopupOption = null }
        )
    }
}
