package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.admin_history
import quaverel.composeapp.generated.resources.admin_history_empty
import quaverel.composeapp.generated.resources.admin_history_type_discussion_resolved
import quaverel.composeapp.generated.resources.admin_history_type_flag_resolved
import quaverel.composeapp.generated.resources.admin_history_type_group_request_approved
import quaverel.composeapp.generated.resources.admin_history_type_group_request_rejected
import quaverel.composeapp.generated.resources.admin_history_type_join_request_approved
import quaverel.composeapp.generated.resources.admin_history_type_join_request_rejected
import quaverel.composeapp.generated.resources.admin_history_type_user_role_changed
import quaverel.composeapp.generated.resources.discussion_posted_by
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.ok
import com.belmefen.quaverel.model.AdminActionLog
import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.LastFetchedRow
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.viewmodel.AdminActionHistoryViewModel
import com.belmefen.quaverel.viewmodel.UserProvider
import com.belmefen.shared.core.toDisplayDateTimeString
import org.jetbrains.compose.resources.stringResource

/** Read-only log of admin actions, newest first, with who did each and when. */
@Composable
fun AdminActionHistoryScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    userProvider: UserProvider,
    vm: AdminActionHistoryViewModel = viewModel { AdminActionHistoryViewModel(userProvider = userProvider) },
) {
    val actions by vm.actions.collectAsStateWithLifecycle()
    val actorNames by vm.actorNames.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val isRefreshing by vm.isRefreshing.collectAsStateWithLifecycle()
    val lastFetchedAt by vm.lastFetchedAt.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()

    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text(stringResource(Res.string.admin_history)) },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp,
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            LastFetchedRow(lastFetchedAt, remember(vm) { AdminActionHistoryRefresh(vm) }, isRefreshing)
            Box(Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp)) {
                if (actions.isEmpty()) {
                    Text(
                        text = stringResource(Res.string.admin_history_empty),
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                LazyColumn(Modifier.fillMaxSize(), state = listState, contentPadding = PaddingValues(vertical = 8.dp)) {
                    items(actions, key = { it.id }) { action ->
                        AdminActionRow(action, actorNames[action.performedBy] ?: "")
                        HorizontalDivider()
                    }
                }
                VerticalScrollbar(Modifier.align(Alignment.CenterEnd).fillMaxHeight(), listState)
            }
        }
    }

    error?.let { msg ->
        ConfirmDialog(
            title = stringResource(Res.string.error_title),
            message = stringResource(Res.string.error_message, msg),
            onDismiss = vm::clearError,
            confirmText = stringResource(Res.string.ok),
            onConfirm = vm::clearError,
        )
    }
}

@Composable
private fun AdminActionRow(action: AdminActionLog, actorName: String) {
    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Surface(shape = MaterialTheme.shapes.extraSmall, color = MaterialTheme.colorScheme.primaryContainer) {
            Text(
                text = stringResource(action.type.label()),
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        Text(action.targetLabel, style = MaterialTheme.typography.titleSmall)
        Text(
            text = stringResource(Res.string.discussion_posted_by, actorName, action.performedAt.toDisplayDateTimeString()),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
        if (action.detail.isNotBlank()) Text(action.detail, style = MaterialTheme.typography.bodySmall)
    }
}

private fun AdminActionType.label() = when (this) {
    AdminActionType.JOIN_REQUEST_APPROVED -> Res.string.admin_history_type_join_request_approved
    AdminActionType.JOIN_REQUEST_REJECTED -> Res.string.admin_history_type_join_request_rejected
    AdminActionType.FLAG_RESOLVED -> Res.string.admin_history_type_flag_resolved
    AdminActionType.DISCUSSION_RESOLVED -> Res.string.admin_history_type_discussion_resolved
    AdminActionType.USER_ROLE_CHANGED -> Res.string.admin_history_type_user_role_changed
    AdminActionType.GROUP_REQUEST_APPROVED -> Res.string.admin_history_type_group_request_approved
    AdminActionType.GROUP_REQUEST_REJECTED -> Res.string.admin_history_type_group_request_rejected
}
