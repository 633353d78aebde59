package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.EditItemType
import com.belmefen.quaverel.model.EditLog
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.HelpPost

/**
 * Maps an [EditLog] to [EditHistoryRow] instances for display.
 *
 * Each entry in [EditLog.entries] captures the text that was replaced — the
 * "previous version." The row's "new version" is the previousText of the next
 * entry (i.e. what the following edit replaced it with), or the item's current
 * text if this is the most recent edit.
 *
 * [entries] are ordered oldest-first.
 */
fun EditLog.toRows(
    discussions: List<Discussion>,
    groups: List<Group>,
    helpPosts: List<HelpPost>
): List<EditHistoryRow> = entries.mapIndexed { i, entry ->
    val newText = entries.getOrNull(i + 1)?.previousText
        ?: currentText(discussions, groups, helpPosts)
    // Each row pairs one edit's replaced text with what replaced it. With three entries, row 0
    // shows entry 0 → entry 1's previousText, and row 2 shows entry 2 → the live text, which is
    // null if the item is gone.
    EditHistoryRow(
        itemType, itemId,
        entry.editedBy, entry.editedAt,
        entry.previousText, newText
    )
}

/** Resolves the live text of the field that was edited by locating it in app state. */
private fun EditLog.currentText(
    discussions: List<Discussion>,
    groups: List<Group>,
    helpPosts: List<HelpPost>
): String? = when (itemType) {
    EditItemType.DISCUSSION_DESCRIPTION ->
        discussions.find { it.id == itemId }?.description
    // Replies are looked up through parentId, so a reply whose discussion is missing resolves to
    // null.
    EditItemType.DISCUSSION_REPLY ->
        discussions.find { it.id == parentId }?.replies?.find { it.id == itemId }?.body
    EditItemType.HELP_POST_DESCRIPTION ->
        helpPosts.find { it.id == itemId }?.description
    EditItemType.GROUP_POST_BODY ->
        groups.find { it.id == parentId }?.posts?.find { it.id == itemId }?.body
    // Comments need three ids: parentId selects the group, postId the post, and itemId the reply.
    EditItemType.GROUP_POST_COMMENT ->
        groups.find { it.id == parentId }?.posts?.find { it.id == postId }
            ?.replies?.find { it.id == itemId }?.body
}
