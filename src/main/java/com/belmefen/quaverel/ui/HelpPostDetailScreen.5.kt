package com.belmefen.quaverel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.group_details
import quaverel.composeapp.generated.resources.help_board_post_meta
import quaverel.composeapp.generated.resources.one_reply
import quaverel.composeapp.generated.resources.reply_count
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.model.HelpPostReply
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.AttachmentImage
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.viewmodel.HelpBoardViewModel
import com.belmefen.shared.core.toDisplayDateTimeString
import org.jetbrains.compose.resources.stringResource

// Body of the detail screen: collapsible header with the post details, then the reply list with its scrollbar.
@Composable
private fun BoxWithConstraintsScope.helpPostDetailBoxContent(
    descriptionExpanded: MutableState<Boolean>,
    post: HelpPost,
    visibleReplies: List<HelpPostReply>,
    previewImage: MutableState<String?>,
    posterNames: State<Map<String, String>>,
    listState: LazyListState,
    vm: HelpBoardViewModel,
    role: UserRole,
    deleteReplyId: MutableState<String?>,
) {
    // Header details are capped at two thirds of the box height (a 900dp box allows 600dp), so the
    // reply list below always keeps part of the screen.
    val descriptionMaxHeight = maxHeight * 2f / 3f
    Column(Modifier.fillMaxSize()) {
        // ── Header ────────────────────────────────────────────────────────────
        Column(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceVariant)
        ) {
            // Collapsible toggle row
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The current value is read fresh on each click, then written both to the
                        // screen state and to AppSettings.helpPostDetailsExpanded so the two stay
                        // equal.
                        val newState = !isDescriptionExpanded(descriptionExpanded)
                        setDescriptionExpanded(descriptionExpanded, newState)
                        AppSettings.helpPostDetailsExpanded = newState
                    }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector  = if (isDescriptionExpanded(descriptionExpanded)) Icons.Filled.KeyboardArrowDown
                                   else Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint                 = MaterialTheme.colorScheme.primary,
                )
                Text(
                    text       = stringResource(Res.string.group_details),
                    style      = MaterialTheme.typography.titleSmall,
                    color      = MaterialTheme.colorScheme.primary,
                    modifier   = Modifier.weight(1f),
                )
            }

            // Expandable details — capped at 2/3 of the available height, scrollable
            if (isDescriptionExpanded(descriptionExpanded)) {
                // The scroll state is created inside the expanded branch, so collapsing drops it
                // and re-expanding starts the details at the top.
                val detailsScroll = rememberScrollState()
                Box(Modifier.fillMaxWidth().heightIn(max = descriptionMaxHeight)) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .verticalScroll(detailsScroll)
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .padding(start = 16.dp, end = 16.dp, bottom = 12.dp, top = 0.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            HelpTypeBadge(post.type)
                            HelpCategoryBadge(post.category)
                        }
                        val imageUrl = post.imageUrl
                        // A blank URL means no attachment, so no image slot is shown.
                        if (imageUrl.isNotBlank()) {
                            AttachmentImage(
                                imageUrl = imageUrl,
                                onClick  = { previewAttachment(post, previewImage) },
                            )
                        }
                        if (post.description.isNotBlank()) {
                            LinkifiedText(text = post.description, style = MaterialTheme.typography.bodyLarge)
                        }
                        Text(
                            text  = stringResource(Res.string.help_board_post_meta, posterNamesOf(posterNames)[post.createdBy] ?: "", post.createdAt.toDisplayDateTimeString()),
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        // With no visible replies the count line is left out; exactly one uses the
                        // singular string, any other count is passed as n.
                        if (visibleReplies.isNotEmpty()) {
                            val n = visibleReplies.size
                            Text(
                                text  = if (n == 1) stringResource(Res.string.one_reply) else stringResource(Res.string.reply_count, n),
                                style = MaterialTheme.typography.labelMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                    // This overlay matches the capped box, not the scrolled content, so the
                    // scrollbar spans only the visible height; being drawn after the column, it
                    // sits on top.
                    Box(Modifier.matchParentSize()) {
                        VerticalScrollbar(Modifier.align(Alignment.CenterEnd).fillMaxHeight(), detailsScroll)
                    }
                }
            }
        }

        HorizontalDivider()

        // ── Replies ────────────────────────────────────────────────────────────
        Box(Modifier.weight(1f)) {
            LazyColumn(
                modifier            = Modifier.fillMaxSize(),
                state               = listState,
                contentPadding      = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            ) {
                // The LazyListScope receiver is passed explicitly because the helper takes it as a
                // parameter.
                replyListContent(visibleReplies, vm, role, posterNames, deleteReplyId, previewImage, this)
            }
            // The scrollbar shares listState with the list and is drawn after it so it stays above
            // the items.
            VerticalScrollbar(Modifier.align(Alignment.CenterEnd).fillMaxHeight(), listState)
        }
    }
}
