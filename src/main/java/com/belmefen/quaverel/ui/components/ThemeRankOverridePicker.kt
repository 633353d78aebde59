package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.belmefen.quaverel.model.RankLevel
import com.belmefen.quaverel.ui.rankTitleRes
import org.jetbrains.compose.resources.stringResource

/** Lets a superadmin render the app as if at another rank level. */
@Composable
fun ThemeRankOverridePicker(onSelect: (RankLevel) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { expanded = true }) { Icon(Icons.Filled.Palette, contentDescription = null) }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            RankLevel.entries.forEach { level ->
                DropdownMenuItem(
                    text = { Text(stringResource(rankTitleRes(level))) },
                    onClick = { expanded = false; onSelect(level) },
                )
            }
        }
    }
}
