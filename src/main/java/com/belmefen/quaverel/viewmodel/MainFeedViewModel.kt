/*
 * Merges five source view models into one feed, newest first, and tracks which feed items the user
 * has picked in an edit mode. Each source's flows are combined into a list of MainFeedItem with
 * its own unread rule, and each list is held eagerly in viewModelScope. feedItems joins those
 * lists. Edit actions share the editMode and selectedKeys state. markSelectedRead sends each
 * chosen item back to the view model it came from, then leaves edit mode.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.main_feed_sender_unknown
import com.belmefen.quaverel.model.MainFeedItem
import com.belmefen.quaverel.model.MainFeedKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class MainFeedViewModel(
    private val announcementsVm: AnnouncementsViewModel,
    private val discussionsVm: DiscussionsViewModel,
    private val groupsVm: GroupsViewModel,
    private val helpBoardVm: HelpBoardViewModel,
    private val messagesVm: MessagesViewModel,
) : ViewModel() {

    /**
     * Starts empty and is filled once the resource string loads, so message titles for unknown
     * senders are empty until then.
     */
    private val _senderUnknownLabel = MutableStateFlow("")

    init {
        viewModelScope.launch {
            // getString suspends, so it runs in a coroutine. When it finishes, the new label flows
            // into messageItems and message titles are rebuilt.
            _senderUnknownLabel.value = getString(Res.string.main_feed_sender_unknown)
        }
    }

    // ── Edit mode ─────────────────────────────────────────────────────────────

    private val _editMode = MutableStateFlow(false)
    val editMode: StateFlow<Boolean> = _editMode

    /**
     * Holds MainFeedItem.key values rather than ids, so the same id under different kinds can be
     * selected separately.
     */
    private val _selectedKeys = MutableStateFlow<Set<String>>(emptySet())
    val selectedKeys: StateFlow<Set<String>> = _selectedKeys

    // ── Combined feed ─────────────────────────────────────────────────────────

    private val announcementItems = combine(
        announcementsVm.announcements,
        announcementsVm.seenTimestamps
    ) { announcements, seen ->
        announcements.map { ann ->
            MainFeedItem(
                kind = MainFeedKind.ANNOUNCEMENT,
                id = ann.id,
                title = ann.title,
                preview = ann.body.toPreview(),
                timestamp = maxOf(ann.startDate, ann.updatedAt, ann.createdAt),
                isUnread = ann.updatedAt > (seen[ann.id] ?: -1L)
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Only discussions with an empty groupId are kept, so discussions tied to a group stay out of
     * the main feed.
     */
    private val discussionItems = combine(
        discussionsVm.allDiscussions,
        discussionsVm.unreadDiscussionIds,
        discussionsVm.seenTimestamps
    ) { discussions, unreadIds, seen ->
        discussions
            .filter { it.groupId.isEmpty() }
            .map { disc ->
                val since = seen[disc.id] ?: -1L
                // Unread state comes only from unreadIds; the seen time is used only to count
                // replies. For example, if the discussion was never seen (since = -1) and it has
                // replies at 5 and 10, one of them hidden, the count is 1.
                val isUnread = unreadIds.contains(disc.id)
                MainFeedItem(
                    kind = MainFeedKind.DISCUSSION,
                    id = disc.id,
                    title = disc.title,
                    preview = disc.description.toPreview(),
                    timestamp = disc.lastActivityAt(),
                    isUnread = isUnread,
                    unreadReplyCount = if (isUnread) disc.replies.count { !it.isHidden && it.createdAt > since } else 0
                )
            }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * A group is unread if its id is flagged or it had activity after it was last seen; an unseen
     * group defaults to -1, so any activity time of 0 or more counts as unread.
     */
    private val groupItems = combine(
        groupsVm.myGroups,
        groupsVm.unreadGroupIds,
        groupsVm.seenTimestamps
    ) { groups, unreadIds, seen ->
        groups.map { group ->
            MainFeedItem(
                kind = MainFeedKind.GROUP,
                id = group.id,
                title = group.name,
                preview = group.description.toPreview(),
                timestamp = group.lastActivityAt(),
                isUnread = unreadIds.contains(group.id) || group.lastActivityAt() > (seen[group.id] ?: -1L)
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * An empty title falls back to the description preview, so the title and preview are the same
     * in that case.
     */
    private val helpItems = combine(
        helpBoardVm.posts,
        helpBoardVm.unreadPostIds,
        helpBoardVm.seenTimestamps
    ) { posts, unreadIds, seen ->
        posts.map { post ->
            MainFeedItem(
                kind = MainFeedKind.HELP,
                id = post.id,
                title = post.title.ifEmpty { post.description.toPreview() },
                preview = post.description.toPreview(),
                timestamp = post.lastActivityAt(),
                isUnread = unreadIds.contains(post.id)
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The title is the sender's name looked up by fromUid, or the unknown-sender label when the
     * map has no entry.
     */
    private val messageItems = combine(
        messagesVm.messages,
        messagesVm.senderNames,
        _senderUnknownLabel
    ) { messages, names, unknownLabel ->
        messages.map { msg ->
            MainFeedItem(
                kind = MainFeedKind.MESSAGE,
                id = msg.id,
                title = names[msg.fromUid] ?: unknownLabel,
                preview = msg.body.toPreview(),
                timestamp = msg.sentAt,
                isUnread = !msg.isRead
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Every input already has an empty starting value, so this emits at once. The stable sort
     * keeps equal timestamps in join order: announcements, then discussions, groups, help posts
     * and messages.
     */
    val feedItems = combine(
        announcementItems, discussionItems, groupItems, helpItems, messageItems
    ) { a, d, g, h, m ->
        (a + d + g + h + m).sortedByDescending { it.timestamp }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // ── Edit actions ──────────────────────────────────────────────────────────

    fun enterEditMode() { _editMode.value = true }

    /**
     * Clearing the selection here means the next edit session starts with nothing picked.
     */
    fun exitEditMode() {
        _editMode.value = false
        _selectedKeys.value = emptySet()
    }

    fun toggleSelected(key: String) {
        val current = _selectedKeys.value
        // Adds the key if it is absent and removes it if present. For example, {"a"} toggled with
        // "a" becomes {}, and toggled with "b" becomes {"a","b"}.
        _selectedKeys.value = if (key in current) current - key else current + key
    }

    fun markSelectedRead() {
        // Selection is matched against the current feed, so selected keys whose items have left
        // the feed are skipped.
        val selected = feedItems.value.filter { it.key in _selectedKeys.value }
        selected.forEach { item ->
            when (item.kind) {
                // Announcements are marked through markSeen; every other kind uses markRead on its
                // source view model.
                MainFeedKind.ANNOUNCEMENT -> announcementsVm.markSeen(item.id)
                MainFeedKind.DISCUSSION -> discussionsVm.markRead(item.id)
                MainFeedKind.GROUP -> groupsVm.markRead(item.id)
                MainFeedKind.HELP -> helpBoardVm.markRead(item.id)
                MainFeedKind.MESSAGE -> messagesVm.markRead(item.id)
            }
        }
        // Runs after every selected item has been sent, and also clears the selection.
        exitEditMode()
    }
}
