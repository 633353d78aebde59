package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cd_refresh
import quaverel.composeapp.generated.resources.last_fetched_at
import quaverel.composeapp.generated.resources.last_fetched_never
import com.belmefen.shared.core.toDisplayDateTimeString
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/** "Last fetched at <time>" with a refresh button when [onRefresh] is given; a spinner replaces it while refreshing. */
@Composable
fun LastFetchedRow(
    lastFetchedAt: Long?,
    onRefresh: (() -> Unit)? = null,
    isRefreshing: Boolean = false,
    lastUpdatedLabel: StringResource = Res.string.last_fetched_at,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            if (lastFetchedAt == null) stringResource(Res.string.last_fetched_never)
            else stringResource(lastUpdatedLabel, lastFetchedAt.toDisplayDateTimeString()),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        if (onRefresh != null) {
            if (isRefreshing) {
                CircularProgressIndicator(Modifier.padding(12.dp).size(24.dp), strokeWidth = 2.dp)
            } else {
                IconButton(onClick = onRefresh) {
                    Icon(Icons.Default.Refresh, contentDescription = stringResource(Res.string.cd_refresh))
                }
            }
        }
    }
}
