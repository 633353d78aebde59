/*
 * Keeps a state flow filled from the help posts collection's snapshots. The caller resumes as soon
 * as that flow has been written once.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.HelpPost
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Feeds [target] with the open help posts, newest first. The listener runs as a child of the
 * caller's coroutine, so cancelling the caller (a new uid, a foreground tick) unbinds it; returns
 * once the first snapshot is in [target]. A null [uid] (signed out) empties [target].
 */
suspend fun FirebaseRepository.rebindHelpPostListener(uid: String?, target: MutableStateFlow<List<HelpPost>>) {
    if (uid == null) {
        target.value = emptyList()
        return
    }
    // Only the first emission releases the await below. Later complete calls return false and
    // change nothing.
    val firstSnapshot = CompletableDeferred<Unit>()
    CoroutineScope(currentCoroutineContext()).launch {
        HelpPostsFlow(helpPostsCollection.snapshots().guardedReads("rebindHelpPostListener"), this@rebindHelpPostListener)
            .collect { posts ->
                target.value = posts
                // Runs on every snapshot, but only the first call has any effect.
                firstSnapshot.complete(Unit)
            }
    }
    // Resumes after the first emission, while the launched collector keeps updating target.
    firstSnapshot.await()
}
