/*
 * Shows the list of submitted feedback from the state held in ManageFeedbackViewModel. Depending
 * on that state, it shows a loading spinner, an empty-state message or a scrollable list of cards.
 * A swipe on a card does not remove it. The swipe asks the view model to mark the entry as pending
 * delete, and the confirmation dialog that follows sends confirm or cancel back to the view model.
 * Any error the view model exposes opens its own dialog. Each card keeps its own image-preview
 * state.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.about_version
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.delete_feedback_confirm
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.feedback_empty
import quaverel.composeapp.generated.resources.manage_feedback_title
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.open_image_in_browser
import com.belmefen.quaverel.model.Feedback
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.AttachmentImage
import com.belmefen.quaverel.ui.components.LastFetchedRow
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.ImagePreviewDialog
import com.belmefen.quaverel.viewmodel.ManageFeedbackViewModel
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource

/**
 * The nullable callbacks go straight to AppTopBar. The default view model comes from the viewModel
 * factory, so recomposition reuses the same instance instead of building a new one.
 */
@Composable
fun ManageFeedbackScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    vm: ManageFeedbackViewModel = viewModel { ManageFeedbackViewModel() }
) {
    // The list state is created outside the loading/empty/list branches. This lets LazyColumn and
    // VerticalScrollbar read one shared state, and the remembered scroll position survives while
    // the list is briefly replaced by the spinner.
    val listState = rememberLazyListState()

    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text(stringResource(Res.string.manage_feedback_title)) },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            LastFetchedRow(
                lastFetchedAt = vm.lastFetchedAt,
                onRefresh = { vm.refresh() },
                isRefreshing = vm.isRefreshing
            )

            // weight(1f) gives this box all the height left below LastFetchedRow, so the spinner
            // and empty message centre in that space.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // Branch order matters: isLoading is tested first, so an empty list shows the
                // spinner and not the empty message until loading ends. isRefreshing is not tested
                // here, so a refresh leaves the current list visible.
                when {
                    vm.isLoading -> {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                    vm.feedbackList.isEmpty() -> {
                        Text(
                            text = stringResource(Res.string.feedback_empty),
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(horizontal = 16.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                            textAlign = TextAlign.Center
                        )
                    }
                    else -> {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = listState,
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Keying rows by id ties each row's swipe state and the card's preview
                            // state to its entry when items are added or removed. Two entries with
                            // the same id would make LazyColumn throw.
                            items(vm.feedbackList, key = { it.id }) { feedback ->
                                SwipeToDeleteFeedbackRow(
                                    feedback = feedback,
                                    onDeleteRequest = { vm.requestDelete(feedback.id) }
                                )
                            }
                        }
                        // The scrollbar is drawn after the list in the same Box, so it overlays
                        // the list's right edge and follows the shared listState.
                        VerticalScrollbar(
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .fillMaxHeight(),
                            lazyListState = listState
                        )
                    }
                }
            }
        }
    }

    // The dialog appears whenever a pending id exists. The id is not passed in here, so
    // confirmDelete and cancelDelete act on whatever id the view model stored.
    vm.pendingDeleteId?.let {
        ConfirmDialog(
            message = stringResource(Res.string.delete_feedback_confirm),
            onConfirm = vm::confirmDelete,
            confirmText = stringResource(Res.string.delete),
            onDismiss = vm::cancelDelete,
            dismissText = stringResource(Res.string.cancel)
        )
    }

    // Both buttons call clearError, so closing the dialog in any way removes the error and hides
    // the dialog.
    vm.error?.let { error ->
        ConfirmDialog(
            title = stringResource(Res.string.error_title),
            message = stringResource(Res.string.error_message, error),
            onConfirm = vm::clearError,
            confirmText = stringResource(Res.string.ok),
            onDismiss = vm::clearError
        )
    }
}

/**
 * Wraps one feedback card so that a swipe either way reports a delete request while the card stays
 * in place.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SwipeToDeleteFeedbackRow(
    feedback: Feedback,
    onDeleteRequest: () -> Unit
) {
    // Swiping only requests deletion; the row itself never settles as dismissed
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart || value == SwipeToDismissBoxValue.StartToEnd) {
                // Both swipe directions count as a delete request. Returning false afterwards
                // makes the box spring back, so the list only changes once the view model removes
                // the entry.
                onDeleteRequest()
            }
            false
        }
    )
    // The background is only visible while the card is being dragged.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            val alignment = if (dismissState.targetValue == SwipeToDismissBoxValue.StartToEnd)
                Alignment.CenterStart else Alignment.CenterEnd
            Box(
                modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.errorContainer),
                contentAlignment = alignment
            ) {
                // The icon sits on the side being uncovered: at the start for a start-to-end
                // swipe, at the end otherwise. It has no content description.
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    tint = MaterialTheme.colorScheme.onErrorContainer
                )
            }
        }
    ) {
        // The card itself knows nothing about swiping; the row handles all delete behaviour.
        FeedbackCard(feedback = feedback)
    }
}

/**
 * Renders one feedback entry. Blank fields are left out instead of being shown empty.
 */
@Composable
private fun FeedbackCard(feedback: Feedback) {
    val uriHandler = LocalUriHandler.current
    // Holds the image model while the preview dialog is open and null otherwise. It lives in the
    // card, not the view model, so it is lost if the card scrolls out of composition.
    var previewImage by remember { mutableStateOf<Any?>(null) }

    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Name + date header
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // A blank user name falls back to the address, so the header always has some
                // sender text.
                Text(
                    text = feedback.userName.ifBlank { feedback.address },
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    text = feedback.submittedAt.toFeedbackDateString(),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // The address gets its own line only when the name took the header. This avoids
            // showing the address twice when there is no name.
            if (feedback.userName.isNotBlank() && feedback.address.isNotBlank()) {
                Text(
                    text = feedback.address,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            LinkifiedText(text = feedback.text, style = MaterialTheme.typography.bodyMedium)

            // The image, its tap-to-preview and the browser button all depend on a non-blank
            // imageUrl.
            if (feedback.imageUrl.isNotBlank()) {
                AttachmentImage(
                    model = feedback.imageUrl,
                    onClick = { previewImage = feedback.imageUrl }
                )
                // Hands the URL to the platform's URI handler, outside the app, instead of using
                // the in-app preview.
                TextButton(
                    onClick = { uriHandler.openUri(feedback.imageUrl) },
                    contentPadding = PaddingValues(vertical = 4.dp)
                ) {
                    Text(stringResource(Res.string.open_image_in_browser))
                }
            }

            // The version line is skipped when the entry carries no app version.
            if (feedback.appVersion.isNotBlank()) {
                Text(
                    text = stringResource(Res.string.about_version, feedback.appVersion),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }

    // The preview passes null as the second argument, and dismissing the dialog resets the card's
    // preview state.
    previewImage?.let { model ->
        ImagePreviewDialog(model, null, onDismiss = { previewImage = null })
    }
}

/**
 * Treats the Long as epoch milliseconds and formats it in UTC, not the device zone. Near midnight
 * the shown day can therefore differ from the viewer's local day.
 */
private fun Long.toFeedbackDateString(): String {
    val dt = Instant.fromEpochMilliseconds(this).toLocalDateTime(TimeZone.UTC)
    // Builds the month from the English enum name whatever the locale: SEPTEMBER becomes SEP, then
    // sep, then Sep.
    val month = dt.month.name.take(3).lowercase().replaceFirstChar { it.uppercase() }
    // The day is not zero-padded, so day 5 prints as 5.
    return "$month ${dt.day}, ${dt.year}"
}
