/*
 * Shows a searchable list of lot owners and a dialog that describes one owner's Facebook accounts.
 * The caller owns the search text and the already-filtered owner list, so typing only reports
 * changes through onSearchQueryChange. A Facebook tap inside an item stores that owner in local
 * state, which opens a dialog that builds one text block per account with joinedLabel. Dismissing
 * or confirming the dialog clears that state and closes it.
 */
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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.lots_facebook_accounts_title
import quaverel.composeapp.generated.resources.lots_facebook_joined
import quaverel.composeapp.generated.resources.lots_facebook_joined_approx
import quaverel.composeapp.generated.resources.lots_facebook_joined_unknown
import quaverel.composeapp.generated.resources.lots_search_placeholder
import quaverel.composeapp.generated.resources.ok

import com.belmefen.quaverel.model.CommunityAccount
import com.belmefen.quaverel.model.LotOwner
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.shared.core.toDisplayString
import com.belmefen.shared.core.toMonthYearString

import kotlinx.datetime.LocalDate

import org.jetbrains.compose.resources.stringResource

@Composable
fun LotOwnersList(
    owners: List<LotOwner>,
    showFacebookIcons: Boolean,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // One list state drives both the LazyColumn and the VerticalScrollbar, so the scrollbar
    // follows the list's position.
    val listState = rememberLazyListState()
    // A non-null value means the accounts dialog is open for that owner, and null means it is
    // closed.
    var facebookOwner by remember { mutableStateOf<LotOwner?>(null) }

    Column(modifier = modifier) {
        OutlinedTextField(
            value = searchQuery,
            onValueChange = onSearchQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = { Text(stringResource(Res.string.lots_search_placeholder)) },
            singleLine = true
        )
        // weight(1f) gives the Box the height left below the search field, so the lazy list and
        // the full-height scrollbar have a bounded height.
        Box(modifier = Modifier.weight(1f)) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Items are keyed by owner name, so names must be unique within owners, because
                // Compose rejects duplicate keys; the keys also keep each row's state attached to
                // its owner when filtering changes the list.
                items(owners, key = { it.name }) { owner ->
                    LotOwnerItem(
                        owner = owner,
                        showFacebookIcons = showFacebookIcons,
                        onFacebookClick = { facebookOwner = it }
                    )
                }
            }
            // Declared after the list inside the Box, so it draws on top of the list at the right
            // edge.
            VerticalScrollbar(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxHeight(),
                lazyListState = listState
            )
        }
    }

    // Each account becomes its name, a newline and its joined label; with two accounts the message
    // reads "A\nlabel\n\nB\nlabel".
    facebookOwner?.let { owner ->
        val accountLines = owner.facebookAccounts.map { account ->
            "${account.name}\n${joinedLabel(account)}"
        }
        // Confirm and dismiss both only reset facebookOwner, so the dialog is purely
        // informational.
        ConfirmDialog(
            message = accountLines.joinToString("\n\n"),
            onDismiss = { facebookOwner = null },
            confirmText = stringResource(Res.string.ok),
            onConfirm = { facebookOwner = null },
            title = stringResource(Res.string.lots_facebook_accounts_title)
        )
    }
}

/**
 * Picks one of three strings, depending on whether the join date is missing, approximate or exact.
 */
@Composable
fun joinedLabel(account: CommunityAccount): String =
    if (account.joined.isBlank()) {
        stringResource(Res.string.lots_facebook_joined_unknown)
    } else {
        // A non-blank value must be an ISO date such as 2020-03-15, or parse throws.
        val date = LocalDate.parse(account.joined)
        // Approximate dates show only month and year; exact dates use the full display format.
        if (account.joinedApproximate) {
            stringResource(Res.string.lots_facebook_joined_approx, date.toMonthYearString())
        } else {
            stringResource(Res.string.lots_facebook_joined, date.toDisplayString())
        }
    }
