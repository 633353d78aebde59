package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.discussion_pinned_label
import quaverel.composeapp.generated.resources.no_discussions_yet
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.PollCard
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel
import org.jetbrains.compose.resources.stringResource

// Padded body of the discussions screen: pinned discussion and poll card on top,
// then the discussion list with its scrollbar.
@Composable
private fun DiscussionsScreenContent(
    posterNames: State<Map<String, String>>,
    unreadIds: State<Set<String>>,
    favoriteIds: State<Set<String>>,
    role: UserRole,
    vm: DiscussionsViewModel,
    canPin: Boolean,
    editMode: State<Boolean>,
    onNavigateToDetail: (String) -> Unit,
    selectedIds: State<Set<String>>,
    pinnedDiscussion: State<Discussion?>,
    showPinnedDeleteBlocked: MutableState<Boolean>,
    editDiscussionId: MutableState<String?>,
    discussionImagePreview: MutableState<String?>,
    currentPoll: State<Poll?>,
    onTakePoll: () -> Unit,
    onEditPoll: () -> Unit,
    deleteConfirmId: MutableState<String?>,
    discussions: List<Discussion>,
    listState: LazyListState,
    recentDiscussions: State<List<Discussion>>,
    hasOlderDiscussions: State<Boolean>,
    showingOlderDiscussions: State<Boolean>,
    olderDiscussions: State<List<Discussion>>,
    padding: PaddingValues,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(horizontal = 16.dp)
    ) {
        // Nothing is shown here when no discussion is pinned.
        pinnedDiscussion.value?.let { pinned ->
            com.belmefen.quaverel.ui.components.PinnedItemContainer(
                title = stringResource(Res.string.discussion_pinned_label)
            ) {
                DiscussionsScreenPinnedRow(pinned, role, vm, canPin, editMode, onNavigateToDetail, posterNames, unreadIds, favoriteIds, showPinnedDeleteBlocked, editDiscussionId, discussionImagePreview, selectedIds)
            }
        }
        // The poll card appears only while a poll is present, and is always shown with isTrip set
        // to true.
        currentPoll.value?.let { poll ->
            PollCard(poll = poll, isTrip = true, onTakePoll = onTakePoll, onEditPoll = onEditPoll, modifier = Modifier.padding(top = 8.dp, bottom = 8.dp))
        }

        // The row builder is remembered so the LazyColumn content lambda below keeps the same
        // identity across recompositions; the keys cover the State holders and values passed to
        // discussionsListRows. The MutableState holders (deleteConfirmId, editDiscussionId,
        // discussionImagePreview) are not keys, so a recomposition with new holder objects would
        // keep using the old ones.
        val discussionRows: (LazyListScope, List<Discussion>) -> Unit = remember(
            posterNames, unreadIds, favoriteIds, role, vm, canPin, editMode,
            onNavigateToDetail, selectedIds,
        ) {
            { scope, list ->
                discussionsListRows(
                    role = role, vm = vm, canPin = canPin, editMode = editMode,
                    onNavigateToDetail = onNavigateToDetail,
                    posterNames = posterNames, unreadIds = unreadIds, favoriteIds = favoriteIds,
                    deleteConfirmId = deleteConfirmId, editDiscussionId = editDiscussionId,
                    discussionImagePreview = discussionImagePreview,
                    selectedIds = selectedIds, scope = scope, list = list,
                )
            }
        }

        // weight(1f) gives the list only the height left after the pinned row and poll card, so
        // those two stay fixed while the list scrolls.
        Box(modifier = Modifier.weight(1f)) {
            // The empty message is drawn under the list rather than instead of it, so the sections
            // built by discussionListSections, including any older-discussions control, stay
            // reachable even when discussions is empty.
            if (discussions.isEmpty()) {
                Text(
                    text = stringResource(Res.string.no_discussions_yet),
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The content lambda is remembered with discussionRows as a key, so a new row builder
            // also rebuilds the sections. Because State holders rather than their values are
            // passed, reading them happens inside the list scope and changes in the lists do not
            // replace this lambda.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(vertical = 8.dp),
                content = remember<(LazyListScope) -> Unit>(
                    role, editMode, vm, discussionRows,
                    recentDiscussions, hasOlderDiscussions, showingOlderDiscussions, olderDiscussions,
                ) {
                    { scope ->
                        discussionListSections(
                            role = role, discussionRows = discussionRows, editMode = editMode, vm = vm,
                            recentDiscussions = recentDiscussions, hasOlderDiscussions = hasOlderDiscussions,
                            showingOlderDiscussions = showingOlderDiscussions, olderDiscussions = olderDiscussions,
                            scope = scope,
                        )
                    }
                },
            )
            // Drawn after the list so it sits on top, and driven by the same listState so it
            // tracks the list's scroll position.
            com.belmefen.quaverel.ui.components.VerticalScrollbar(
                modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight(),
                listState = listState
            )
        }
    }
}
