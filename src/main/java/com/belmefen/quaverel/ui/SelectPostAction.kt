package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.viewmodel.HelpBoardViewModel

/** Selects [post] in the board when invoked. */
internal class SelectPostAction(
    private val helpBoardVm: HelpBoardViewModel,
    private val post: HelpPost,
) : () -> Unit {
    /**
     * Reads post.id at click time, so the id comes from the post captured at construction.
     */
    override fun invoke() { helpBoardVm.selectPost(post.id) }
}
