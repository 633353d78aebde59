package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import com.belmefen.quaverel.model.Reply

// Reads and writes of the discussion detail screen's states, used by its reply actions.
internal fun setEditReplyId(state: MutableState<String?>, id: String?) { state.value = id }
internal fun setFlagTarget(state: MutableState<String?>, id: String?) { state.value = id }
internal fun setReplyingTo(state: MutableState<Reply?>, reply: Reply?) { state.value = reply }
internal fun getReplyText(state: MutableState<TextFieldValue>): TextFieldValue = state.value
internal fun setReplyText(state: MutableState<TextFieldValue>, text: TextFieldValue) { state.value = text }
internal fun getPosterNames(state: State<Map<String, String>>): Map<String, String> = state.value
