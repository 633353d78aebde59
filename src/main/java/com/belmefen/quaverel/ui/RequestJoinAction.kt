/*
 * Join-request callback that shows a confirmation snackbar in a launched coroutine, then asks the
 * view model to request joining the captured group.
 */
package com.belmefen.quaverel.ui

import androidx.compose.material3.SnackbarHostState

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.viewmodel.GroupsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RequestJoinAction(
    private val scope: CoroutineScope,
    private val viewModel: GroupsViewModel,
    private val group: Group,
    private val snackbarHostState: SnackbarHostState,
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the request below is not held up while the snackbar is
        // showing.
        scope.launch { showJoinRequestSentSnackbar(snackbarHostState) }
        viewModel.requestJoinGroup(group.id)
    }
}
