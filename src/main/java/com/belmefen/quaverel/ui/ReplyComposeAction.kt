/*
 * Starts a reply to the bound reply. It marks that reply as the target, fills in a mention when
 * replying to a child and the field is blank, and then moves focus to the reply field. The mention
 * text is loaded from string resources in a coroutine, so the field is filled after invoke
 * returns.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.mention_prefix
import com.belmefen.quaverel.model.Reply
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class ReplyComposeAction(
    private val reply: Reply,
    private val isChild: Boolean,
    private val scope: CoroutineScope,
    private val replyFocusRequester: FocusRequester,
    private val replyingToState: MutableState<Reply?>,
    private val replyTextState: MutableState<TextFieldValue>,
    private val posterNamesState: State<Map<String, String>>
) : () -> Unit {
    override fun invoke() {
        setReplyingTo(replyingToState, reply)
        // Only child replies get a mention, and only when the text is blank, so text the user has
        // already typed is kept.
        if (isChild && getReplyText(replyTextState).text.isBlank()) {
            scope.launch {
                // If the poster id has no entry in the map, an empty name is used in the prefix.
                val prefix = getString(Res.string.mention_prefix, getPosterNames(posterNamesState)[reply.createdBy] ?: "")
                // Puts the cursor after the prefix, so a 7-character prefix gives TextRange(7).
                setReplyText(replyTextState, TextFieldValue(prefix, TextRange(prefix.length)))
            }
        }
        // Focus is requested right away, before the coroutine has filled in the text.
        replyFocusRequester.requestFocus()
    }
}
