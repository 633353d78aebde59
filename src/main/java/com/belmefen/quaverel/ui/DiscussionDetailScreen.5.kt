/*
 * Renders one discussion as a screen: a collapsible header holding the discussion image,
 * resolution banner, description, like control and report menu, followed by a scrolling list of
 * replies. All data comes from flows on the view model; selections, dialogs and image editing are
 * tracked in local remembered state. Replacing the image runs in a fixed order: the picker fills
 * pending bytes, which switches the image box into pinch-and-pan edit mode, and the check button
 * sends the bytes and the current offset and scale to the view model. Only a window of the newest
 * replies is shown, sized by the view model's initialReplyCount and grown by one as new replies
 * arrive.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cd_discussion_image
import quaverel.composeapp.generated.resources.deleted_user
import quaverel.composeapp.generated.resources.discussion_posted_by
import quaverel.composeapp.generated.resources.edited_timestamp
import quaverel.composeapp.generated.resources.group_details
import quaverel.composeapp.generated.resources.one_reply
import quaverel.composeapp.generated.resources.reply_count
import quaverel.composeapp.generated.resources.reply_to_user
import quaverel.composeapp.generated.resources.report_deleted_by_user
import quaverel.composeapp.generated.resources.report_discussion
import quaverel.composeapp.generated.resources.report_reply
import quaverel.composeapp.generated.resources.resolved_by
import quaverel.composeapp.generated.resources.resolved_no_details

import coil3.compose.AsyncImage

import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.LikeButton
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.quaverel.ui.components.PosterHeader
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.theme.BurntOrange
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel
import com.belmefen.shared.core.toDisplayDateTimeString

import org.jetbrains.compose.resources.stringResource

/**
 * Returns early without drawing anything when the discussion id is not found, so every later line
 * may assume a non-null discussion.
 */
@Composable
fun DiscussionDetailScreen(
    discussionId: String,
    vm: DiscussionsViewModel,
    role: UserRole,
    showProfilePic: Boolean,
    onRoleChange: (UserRole) -> Unit,
    onToggleTheme: () -> Unit,
    onNavigateBack: () -> Unit,
    showProfilePicToggle: Boolean = false,
    onToggleProfilePic: () -> Unit = {},
    onViewProfiles: (() -> Unit)? = null,
    onManageAppMembers: (() -> Unit)? = null,
) {
    // Each collectAsState here subscribes to a view model flow and recomposes the screen whenever
    // that flow emits.
    val discussions by vm.discussions.collectAsState()
    val currentUser by vm.currentUser.collectAsState()
    val scope = rememberCoroutineScope()

    // When the discussion has disappeared from the list, for example after a deletion,
    // onNavigateBack is called during composition and the function returns before any UI is
    // emitted.
    val d = discussions.firstOrNull { it.id == discussionId } ?: run { onNavigateBack(); return }
    // Sorted oldest first by timestamp, so takeLast on this list always gives the newest replies
    // in display order.
    val replies = d.replies.values.sortedBy { it.timestamp }
    // remember has no key, so this seed is computed only once; the LaunchedEffect below is what
    // refreshes the window later.
    var visibleReplies by remember {
        mutableStateOf(replies.takeLast(vm.initialReplyCount))
    }

    // Reset visible window when navigating to a different discussion or when its replies change
    LaunchedEffect(discussionId, replies) {
        // LaunchedEffect keys are compared with equals, so this reset runs again only when the
        // sorted reply list changes in content or the discussion id changes, not on every
        // recomposition.
        visibleReplies = replies.takeLast(vm.initialReplyCount)
    }

    // When a new reply arrives for the current discussion, extend the
    // visible window (increase initialReplyCount by 1) then show it.
    var prevReplyCount by remember { mutableIntStateOf(replies.size) }
    // On first composition replies.size equals prevReplyCount, so nothing changes. Example: with
    // 12 replies shown through a window of 10, one new reply makes the size 13, the count is
    // raised to 11 and the last 11 replies are shown, so the window keeps its position and adds
    // the new reply at the bottom.
    LaunchedEffect(replies.size) {
        // The prevReplyCount > 0 check skips the step from an empty discussion to its first reply;
        // that reply still appears through the reset effect as long as initialReplyCount is at
        // least 1.
        if (replies.size > prevReplyCount && prevReplyCount > 0) {
            // initialReplyCount lives on the view model rather than in this composable, so the
            // larger window also applies to any later seeding done from the same view model.
            vm.initialReplyCount += 1
            // Reveal the new last reply(ies)
            visibleReplies = replies.takeLast(vm.initialReplyCount)
        }
        // Updated on every size change, including shrinking, so the next comparison is always
        // against the most recent size.
        prevReplyCount = replies.size
    }

    // Map from user id to display name, used below for posters, likers, the resolver and reply
    // targets; ids missing from it fall back to per-site defaults.
    val posterNames by vm.userNames.collectAsState()
    var replyText by remember { mutableStateOf("") }
    // Holds a pair of strings for the reply being answered; it is null when no reply target is
    // selected.
    var replyingTo by remember { mutableStateOf<Pair<String, String>?>(null) }
    val replyFocusRequester = remember { FocusRequester() }
    // Keyed on replyingTo, so focus is requested each time a different target is selected, and
    // nothing happens when the target is cleared to null.
    LaunchedEffect(replyingTo) {
        if (replyingTo != null) {
            replyFocusRequester.requestFocus()
        }
    }
    // Seeded from the global AppSettings user preference.
    var descriptionExpanded by remember { mutableStateOf(AppSettings.discussionDetailsExpanded) }
    // Each of these nullable ids and flags stays null or false until a menu action sets it.
    var deleteReplyId by remember { mutableStateOf<String?>(null) }
    var editReplyId by remember { mutableStateOf<String?>(null) }
    var previewImage by remember { mutableStateOf<String?>(null) }
    var showEditResolution by remember { mutableStateOf(false) }
    // While a save is in progress, the image-edit cancel and save buttons are disabled.
    val isSaving by vm.isSaving.collectAsState()
    // A pair of discussion id and reply id chosen from a report menu; the reply part is empty when
    // the discussion itself is reported.
    var flagTarget by remember { mutableStateOf<Pair<String, String>?>(null) }
    val pendingFlaggedReplyIds by vm.pendingFlaggedReplyIds.collectAsState()
    val myFlaggedKeys by vm.myFlaggedKeys.collectAsState()
    var showDiscussionReportMenu by remember { mutableStateOf(false) }
    val isDiscussionAuthor = d.createdBy == vm.currentUserId
    val isAdmin = role == UserRole.ADMIN
    // Every branch requires the discussion to be unresolved, so resolved discussions never show
    // image controls. Otherwise the controls appear for an admin, for the author, or for a user
    // with a groupMembers entry that matches their own id and current group and has
    // manageGroupPermission set.
    val canManageImage = (!d.isResolved() && isAdmin) ||
        (!d.isResolved() && isDiscussionAuthor) ||
        (!d.isResolved() && currentUser?.currentGroupId != null &&
            vm.groupMembers.any {
                // currentUser is read again inside the lambda, so the comparison uses the group id
                // at the time the list is scanned.
                it.userId == vm.currentUserId && it.groupId == currentUser?.currentGroupId &&
                    it.manageGroupPermission
            }) ||
        (!d.isResolved() && currentUser?.currentGroupId != null && isAdmin)
    var showDeleteImageConfirm by remember { mutableStateOf(false) }
    // Set to the image's window bounds when the non-editing image is tapped.
    var discussionImagePreviewBounds by remember { mutableStateOf<Rect?>(null) }
    var pendingDiscussionImageBytes by remember { mutableStateOf<ByteArray?>(null) }
    // A picked image stays in edit mode until it is saved or cancelled.
    val isEditingImage = pendingDiscussionImageBytes != null
    // Pan offsets in pixels and zoom factor for the image being edited; they are read by the
    // gesture handler and graphicsLayer below and passed to confirmDiscussionImageEdit on save.
    var editImageOffsetX by remember { mutableFloatStateOf(0f) }
    var editImageOffsetY by remember { mutableFloatStateOf(0f) }
    var editImageScale by remember { mutableFloatStateOf(1f) }
    val listState = rememberLazyListState()

    // The picker callback only stores the bytes; that alone switches the header into image edit
    // mode through isEditingImage.
    val pickDiscussionImage = rememberImagePickerLauncher { bytes ->
        pendingDiscussionImageBytes = bytes
    }

    // BoxWithConstraints exposes maxHeight, which caps the expanded header height further down.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) { Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceVariant),
        ) {
            // ── Collapsible header row: "Details" ─────────────────────
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The new state is written back to the same AppSettings value it was
                        // seeded from, so the next screen starts expanded or collapsed to match.
                        descriptionExpanded = !descriptionExpanded
                        AppSettings.discussionDetailsExpanded = descriptionExpanded
                    }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    if (descriptionExpanded) Icons.Default.KeyboardArrowDown
                    else Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                )
                Text(
                    stringResource(Res.string.group_details),
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.weight(1f),
                )
                // Save and cancel replace the camera and delete buttons for as long as a picked
                // image is pending, and they appear only while the header is expanded.
                if (descriptionExpanded && isEditingImage) {
                    IconButton(
                        onClick = { pendingDiscussionImageBytes = null },
                        modifier = Modifier.size(32.dp),
                        enabled = !isSaving,
                    ) { Icon(Icons.Default.Close, contentDescription = "Cancel image edit") }

                    // The pending bytes are cleared after the save call whatever its outcome,
                    // which ends edit mode at once; the displayed image then falls back to
                    // d.imageUrl until the discussion data is updated.
                    IconButton(
                        onClick = {
                            val bytes = pendingDiscussionImageBytes
                            if (bytes != null) {
                                vm.confirmDiscussionImageEdit(
                                    discussionId = d.id,
                                    imageBytes = bytes,
                                    offsetX = editImageOffsetX,
                                    offsetY = editImageOffsetY,
                                    scale = editImageScale
                                )
                            }
                            pendingDiscussionImageBytes = null
                        },
                        modifier = Modifier.size(32.dp),
                        enabled = !isSaving,
                    ) { Icon(Icons.Default.Check, contentDescription = "Save image") }
                } else if (descriptionExpanded && canManageImage) {
                    // Picking an image here starts the edit flow through the launcher callback
                    // above.
                    IconButton(onClick = { pickDiscussionImage() }, modifier = Modifier.size(32.dp)) { Icon(Icons.Default.PhotoCamera, contentDescription = null) }
                    // Delete is offered only when an image URL exists; it only raises the
                    // confirmation flag.
                    if (d.imageUrl.isNotEmpty()) {
                        IconButton(onClick = { showDeleteImageConfirm = true }, modifier = Modifier.size(32.dp)) { Icon(Icons.Default.Delete, contentDescription = null) }
                    }
                }
            }
        }

        // ── Collapsible image + description ──────────
        if (descriptionExpanded) {
            // Cap the expanded header at 2/3 of the available height. Header content (image,
            // description, metadata) scrolls internally when its natural size exceeds that cap.
            val maxHeaderHeight = maxHeight * 2f / 3f
            // The scroll position survives recomposition, but it is created inside the expanded
            // branch, so collapsing the header discards it.
            val headerScrollState = rememberScrollState()

            // Bounded by heightIn rather than given a fixed height, so a short header takes only
            // its natural size.
            Box(modifier = Modifier.fillMaxWidth().heightIn(max = maxHeaderHeight)) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(headerScrollState)
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
            // ── Discussion image (displayed in 32:9 aspect ratio) ───
            if (d.imageUrl.isNotEmpty() || isEditingImage) {
                // Container dimensions
                var containerWidth by remember { mutableStateOf(1f) }
                // Both start at 1 until the first onSizeChanged, so the gesture bounds below are
                // tiny but defined before measurement. Example: a width of 1080 px gives a 32:9
                // height of 303.75 px.
                var containerHeight by remember { mutableStateOf(1f) }

                // Bounds of the image box in the window
                var imageBounds by remember { mutableStateOf<Rect?>(null) }

                // The clip keeps a zoomed or panned image from drawing outside the 32:9 frame.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(32f / 9f)
                        .onSizeChanged { size ->
                            containerWidth = size.width.toFloat()
                            // The measured size in pixels is what the pan limits are computed
                            // against.
                            containerHeight = size.height.toFloat()
                        }
                        .onGloballyPositioned { coordinates ->
                            imageBounds = coordinates.boundsInWindow()
                        }
                        .clip(RectangleShape)
                        .then(
                            if (isEditingImage) {
                                // Keyed on Unit, so the detector is not restarted on
                                // recomposition; it reads the scale, offsets and container size
                                // through state, so it always sees current values.
                                Modifier.pointerInput(Unit) {
                                    // Scale is multiplied by each pinch factor with no lower or
                                    // upper limit.
                                    detectTransformGestures { _, pan, zoom, _ ->
                                        editImageScale *= zoom
                                        // With scaling about the centre, the image overflows the
                                        // frame by (W·s − W)/2 on each side, which is how far it
                                        // may be panned. Example: W = 1000 px and s = 1.5 allow
                                        // offsets within ±250 px; at s ≤ 1 the bound is 0 and the
                                        // offset is forced to 0.
                                        val boundX = ((containerWidth * editImageScale - containerWidth) / 2f).coerceAtLeast(0f)
                                        editImageOffsetX = (editImageOffsetX + pan.x).coerceIn(-boundX, boundX)
                                        // The vertical limit uses the same formula with the
                                        // container height.
                                        val boundY = ((containerHeight * editImageScale - containerHeight) / 2f).coerceAtLeast(0f)
                                        editImageOffsetY = (editImageOffsetY + pan.y).coerceIn(-boundY, boundY)
                                    }
                                }
                            } else Modifier.clickable { imageBounds?.let { discussionImagePreviewBounds = it } }
                        )
                ) {
                    // Shows the pending bytes while editing so the user frames the new image, and
                    // the stored URL otherwise.
                    AsyncImage(
                        model = if (isEditingImage) pendingDiscussionImageBytes else d.imageUrl,
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // When not editing, no scale or translation is applied and the
                                // image is drawn as fitted.
                                if (isEditingImage) {
                                    scaleX = editImageScale
                                    scaleY = editImageScale

                                    // These are the scaled content extents; their overflow past
                                    // the container gives the symmetric pan limits.
                                    val originalW = containerWidth * editImageScale
                                    val originalH = containerHeight * editImageScale

                                    val boundX = ((originalW - containerWidth) / 2f).coerceAtLeast(0f)
                                    val boundY = ((originalH - containerHeight) / 2f).coerceAtLeast(0f)

                                    // The offset is clamped again here because the scale may have
                                    // changed since the offset was last clamped, which would leave
                                    // a stored offset beyond the new limit.
                                    translationX = editImageOffsetX.coerceIn(-boundX, boundX)
                                    translationY = editImageOffsetY.coerceIn(-boundY, boundY)

                                    // A centre origin makes the scaled overflow split evenly on
                                    // both sides, which is what the symmetric ±bound ranges
                                    // assume.
                                    transformOrigin = TransformOrigin(0.5f, 0.5f)
                                }
                            },
                        contentDescription = stringResource(Res.string.cd_discussion_image),
                        contentScale = ContentScale.Fit,
                    )
                }
            }

            // ── Resolved banner ──────
            if (d.isResolved()) {
                // Shown only for resolved discussions; it sits between the image and the
                // description.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.tertiaryContainer,
                    shape = MaterialTheme.shapes.small,
                ) {
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        // A blank note switches to the short "resolved" text instead of the
                        // resolver and time row.
                        if (d.resolutionNote.isNotBlank()) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Icon(
                                    Icons.Default.CheckCircle,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.onTertiaryContainer,
                                    modifier = Modifier.size(14.dp),
                                )
                                Spacer(Modifier.width(4.dp))
                                // The resolver's name falls back to "Unknown" when it is not in
                                // the name map, and a null resolvedAt is shown as an empty string.
                                Text(
                                    stringResource(Res.string.resolved_by, (posterNames[d.resolvedBy] ?: "Unknown"), d.resolvedAt?.toDisplayDateTimeString() ?: ""),
                                    style = MaterialTheme.typography.labelMedium,
                                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                                )
                            }
                            Spacer(Modifier.height(4.dp))
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        MaterialTheme.colorScheme.onTertiaryContainer.copy(alpha = 0.25f),
                                        MaterialTheme.shapes.extraSmall,
                                    )
                                    .padding(6.dp),
                            ) {
                                // The note is rendered through LinkifiedText, the same component
                                // used for the description and replies.
                                LinkifiedText(
                                    d.resolutionNote,
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                                )
                            }
                        } else {
                            // Resolved without a note — no detail row available
                            Text(
                                stringResource(Res.string.resolved_no_details),
                                style = MaterialTheme.typography.labelMedium,
                                color = MaterialTheme.colorScheme.onTertiaryContainer,
                            )
                        }
                    }
                    // Only admins get the edit-resolution and unresolve buttons; the first only
                    // sets showEditResolution, while the second calls the view model directly.
                    if (role == UserRole.ADMIN) {
                        IconButton(onClick = { showEditResolution = true }, modifier = Modifier.size(32.dp)) {
                            Icon(Icons.Default.EditNote, contentDescription = null, tint = MaterialTheme.colorScheme.onTertiaryContainer, modifier = Modifier.size(18.dp))
                        }
                        // Unresolving also makes canManageImage true again for eligible users on
                        // the next recomposition, since every branch of it checks isResolved.
                        IconButton(onClick = { vm.unresolveDiscussion(d.id) }, modifier = Modifier.size(32.dp)) {
                            Icon(Icons.Default.RadioButtonUnchecked, contentDescription = null, tint = MaterialTheme.colorScheme.onTertiaryContainer, modifier = Modifier.size(18.dp))
                        }
                    }
                }
                }  // Surface
            }

            // ── Description + metadata + like (two-column) ─────────
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Left column: description + posted by + like
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A blank description is skipped entirely, and the posted-by line then leads
                    // the column.
                    if (d.description.isNotBlank()) {
                        LinkifiedText(
                            d.description,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                    // An unknown poster gives an empty name inside the posted-by string.
                    val posterName = posterNames[d.createdBy] ?: ""
                    Text(
                        stringResource(
                            Res.string.discussion_posted_by,
                            posterName,
                            d.createdAt.toDisplayDateTimeString(),
                        ),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // Restricted users and the discussion's own author get no like button.
                    if (role != UserRole.RESTRICTED) {
                        if (vm.currentUserId != d.createdBy) {
                            // likes holds user ids: membership gives the liked state, its size
                            // gives the count, and ids missing from posterNames are dropped from
                            // the liker names.
                            val liked = vm.currentUserId in d.likes
                            val likeCount = d.likes.size
                            LikeButton(
                                liked = liked,
                                likeCount = likeCount,
                                onToggle = { vm.toggleDiscussionLike(d.id) },
                                likeNames = d.likes.mapNotNull { posterNames[it] },
                            )
                        }
                    }
                }
                // Report menu
                if (role != UserRole.RESTRICTED) {
                    // The report menu is hidden for restricted users and for the discussion's own
                    // author.
                    if (d.createdBy != vm.currentUserId) {
                        // The discussion-level key is the id followed by a colon, matching the
                        // "discussionId:replyId" format of the reply keys below.
                        val discussionFlagKey = "${d.id}:"
                        // A discussion counts as reported when myFlaggedKeys maps this key to a
                        // non-null value; the menu item then shows different text and is disabled.
                        val isDiscussionReported = myFlaggedKeys[discussionFlagKey] != null
                        Box {
                            IconButton(onClick = { showDiscussionReportMenu = true }, modifier = Modifier.size(24.dp)) {
                                Icon(Icons.Default.MoreVert, contentDescription = null, modifier = Modifier.size(18.dp))
                            }
                            // The menu is anchored to the MoreVert button because both are placed
                            // in the same Box.
                            DropdownMenu(expanded = showDiscussionReportMenu, onDismissRequest = { showDiscussionReportMenu = false }) {
                                DropdownMenuItem(
                                    text = {
                                        if (isDiscussionReported) {
                                            Text(stringResource(Res.string.report_deleted_by_user))
                                        } else {
                                            Text(stringResource(Res.string.report_discussion))
                                        }
                                    },
                                    onClick = {
                                        showDiscussionReportMenu = false
                                        if (!isDiscussionReported) {
                                            // The check is repeated inside onClick even though the
                                            // item is already disabled when reported.
                                            flagTarget = d.id to ""
                                        }
                                    },
                                    leadingIcon = {
                                        Icon(
                                            Icons.Default.Flag,
                                            contentDescription = null,
                                            tint = MaterialTheme.colorScheme.error,
                                        )
                                    },
                                    enabled = !isDiscussionReported,
                                )
                            }
                        }
                    }
                }
            }

            // ── Reply count ────────────────────────────────────
            if (visibleReplies.isNotEmpty()) {
                // Counts only the visible window, not every reply. Example: 25 replies with a
                // window of 10 show the plural label with 10.
                val count = visibleReplies.size
                // Exactly one reply uses its own singular string; any larger count uses the
                // formatted plural string.
                val countLabel = if (count == 1) stringResource(Res.string.one_reply)
                else stringResource(Res.string.reply_count, count)
                Text(
                    countLabel,
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
                } // end inner Column

                // matchParentSize lets the scrollbar overlay the height-capped box without
                // affecting its measurement.
                Box(modifier = Modifier.matchParentSize()) {
                    VerticalScrollbar(
                        Modifier.align(Alignment.CenterEnd).fillMaxHeight(),
                        headerScrollState,
                    )
                }
            } // end Box
        } // end if (descriptionExpanded)

        // Separates the header, expanded or not, from the reply list.
        HorizontalDivider()

        // ── Reply list ─────────────────────────────────────────
        Box(modifier = Modifier.weight(1f)) {
            // Inside a weight(1f) box, the list takes whatever height the header leaves.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                horizontalAlignment = Alignment.Start,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            ) {
                // Keying by reply id keeps each card's remembered state, such as its open menu,
                // attached to the right reply when the window grows or shifts.
                items(visibleReplies, key = { it.id }) { reply ->
                    val replyFlagKey = "${d.id}:${reply.id}"

                    // Each reply card is built from the same reply object: a header, the text,
                    // reply-to metadata, a report menu, and then likes and timestamps.
                    Card(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.secondaryContainer,
                        ),
                    ) {
                        Column(
                            modifier = Modifier.padding(12.dp),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                        ) {
                            // Header: Name + Time
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.Top,
                            ) {
                                Column(modifier = Modifier.weight(1f)) {
                                    // An author id with no entry in the name map is shown as the
                                    // deleted-user label.
                                    PosterHeader(
                                        name = posterNames[reply.userId] ?: stringResource(
                                            Res.string.deleted_user,
                                        ),
                                        timestamp = reply.timestamp,
                                        resolveNames = true,
                                    )
                                }
                            }
                            // Reply content
                            if (reply.text.isNotBlank()) {
                                // Replies with blank text render no text block, leaving only the
                                // header and footer rows.
                                LinkifiedText(reply.text, style = MaterialTheme.typography.bodyMedium)
                            }

                            // Footer Row: Reply Metadata (left) | Actions (right)
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.Top,
                            ) {
                                // Left Side: Reply metadata
                                Column(
                                    modifier = Modifier.weight(1f),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // The target is looked up in the full sorted list rather than
                                    // the visible window, so a parent scrolled out of the window
                                    // still resolves. A missing parent or a missing name both show
                                    // the deleted-user label.
                                    if (reply.replyToId != null) {
                                        val targetAuthor = replies.find { it.id == reply.replyToId }
                                            ?.userId?.let { posterNames[it] } ?: stringResource(Res.string.deleted_user)
                                        Text(
                                            stringResource(Res.string.reply_to_user, targetAuthor),
                                            style = MaterialTheme.typography.labelSmall,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        )
                                    }
                                }

                                // Right Side: Actions
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.End,
                                ) {
                                    // Flag & Dropdown menu (inside a Box for anchored dropdown)
                                    Box {
                                        // Each card has its own remembered open flag, scoped to
                                        // the item's key.
                                        var showFlagMenu by remember { mutableStateOf(false) }
                                        IconButton(
                                            onClick = { showFlagMenu = true },
                                            modifier = Modifier.size(24.dp),
                                        ) {
                                            Icon(
                                                Icons.Default.MoreVert,
                                                contentDescription = null,
                                                modifier = Modifier.size(18.dp),
                                            )
                                        }
                                        // Anchored to this card's button because both are placed
                                        // in the same Box.
                                        DropdownMenu(
                                            expanded = showFlagMenu,
                                            onDismissRequest = { showFlagMenu = false },
                                        ) {
                                            // Unlike the discussion menu, the reply report is also
                                            // blocked while the key is pending in
                                            // pendingFlaggedReplyIds, not only after it appears in
                                            // myFlaggedKeys.
                                            DropdownMenuItem(
                                                text = {
                                                    if (replyFlagKey in myFlaggedKeys) {
                                                        Text(stringResource(Res.string.report_deleted_by_user))
                                                    } else {
                                                        Text(stringResource(Res.string.report_reply))
                                                    }
                                                },
                                                onClick = {
                                                    showFlagMenu = false
                                                    if (replyFlagKey !in myFlaggedKeys && replyFlagKey !in pendingFlaggedReplyIds) {
                                                        // Setting flagTarget is the only effect of choosing
                                                        // report here.
                                                        flagTarget = d.id to reply.id
                                                    }
                                                },
                                                leadingIcon = {
                                                    Icon(
                                                        Icons.Default.Flag,
                                                        contentDescription = null,
                                                        tint = MaterialTheme.colorScheme.error,
                                                    )
                                                },
                                                enabled = replyFlagKey !in myFlaggedKeys && replyFlagKey !in pendingFlaggedReplyIds,
                                            )
                                        }
                                    }
                                }
                            }

                            // Bottom Row: Likes, Timestamp, Edited
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Like Button / Count badge (left side)
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // Other users' replies get an interactive like button; for the
                                    // reply's author, or for a restricted user, a static heart and
                                    // count appear only if the reply has likes.
                                    if (vm.currentUserId != reply.userId && role != UserRole.RESTRICTED) {
                                        LikeButton(
                                            liked = vm.currentUserId in reply.likes,
                                            likeCount = reply.likes.size,
                                            onToggle = { vm.toggleReplyLike(d.id, reply.id) },
                                            likeNames = reply.likes.mapNotNull { posterNames[it] },
                                        )
                                    } else if (reply.likes.isNotEmpty()) {
                                        // Only the count is shown here; liker names appear only
                                        // through LikeButton.
                                        Icon(
                                            Icons.Default.Favorite,
                                            contentDescription = null,
                                            tint = BurntOrange,
                                            modifier = Modifier.size(16.dp),
                                        )
                                        Text(
                                            "${reply.likes.size}",
                                            style = MaterialTheme.typography.labelSmall,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        )
                                        Spacer(Modifier.width(8.dp))
                                    } else {
                                        // Keeps the left edge spacing the same when there is
                                        // nothing to show.
                                        Spacer(Modifier.width(8.dp))
                                    }
                                }

                                // The weighted spacer pushes the timestamps to the right edge
                                // whatever the left side holds.
                                Spacer(Modifier.weight(1f))

                                // Timestamp & Edited (right side)
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                                ) {
                                    // The edited label is shown only for replies with an editedAt
                                    // value, and it is drawn fainter than the reply's own
                                    // timestamp.
                                    if (reply.editedAt != null) {
                                        Text(
                                            stringResource(
                                                Res.string.edited_timestamp,
                                                reply.editedAt.toDisplayDateTimeString(),
                                            ),
                                            style = MaterialTheme.typography.labelSmall,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                                        )
                                    }
                                    // The original post time is always shown, even after an edit.
                                    Text(
                                        reply.timestamp.toDisplayDateTimeString(),
                                        style = MaterialTheme.typography.labelSmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Declared after the list inside the same Box, so it draws over the list's right edge
            // and follows listState.
            VerticalScrollbar(
                Modifier.align(Alignment.CenterEnd).fillMaxHeight(),
                listState,
            )
        }

    } // end Column
    } // end BoxWithConstraints
}
