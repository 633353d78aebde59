package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.report_topic
import quaverel.composeapp.generated.resources.report_under_review
import org.jetbrains.compose.resources.stringResource

/**
 * Picks the label from the reported flag, so it matches the item being disabled.
 */
@Composable
private fun ReportStatusText(isDiscussionReported: Boolean) {
    Text(
        text = stringResource(
            if (isDiscussionReported) Res.string.report_under_review 
            else Res.string.report_topic
        )
    )
}

// Report entry of the discussion's dropdown menu; closing it also clears the flag target.
@Composable
private fun ColumnScope.ReportDropdownItem(
    isDiscussionReported: Boolean,
    showDiscussionReportMenu: MutableState<Boolean>,
    flagTarget: MutableState<String>
) {
    // The click handler is remembered without keys, so it keeps the state holders passed on first
    // composition; later calls with other holders still write to the first ones.
    DropdownMenuItem(
        text = { ReportStatusText(isDiscussionReported) },
        onClick = remember {
            {
                showDiscussionReportMenu.value = false
                flagTarget.value = ""
            }
        },
        leadingIcon = { Icon(Icons.Default.Flag, contentDescription = null, tint = MaterialTheme.colorScheme.error) },
        enabled = !isDiscussionReported // <-- disabled once the discussion is reported
    )
}

/**
 * Outside this file the width is read-only; the private setter only writes the wrapped state's
 * value.
 */
internal var MutableState<Float>.containerWidth get() = value ; private set( v) { value = v }

/**
 * Like containerWidth, only code in this file can set the height.
 */
internal var MutableState<Float>.containerHeight get() = value ; private set( v) { value = v }

private var MutableState<Rect>.imageBounds get() = value ; set( v) { value = v }
