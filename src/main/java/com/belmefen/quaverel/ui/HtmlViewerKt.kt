/*
 * Supplies the acknowledgement label for the HTML viewer, with desktop or mobile wording of the
 * guidelines text.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.acknowledge_guidelines_desktop
import quaverel.composeapp.generated.resources.acknowledge_guidelines_mobile
import com.belmefen.quaverel.platform.platform
import org.jetbrains.compose.resources.stringResource

internal object HtmlViewerKt {
    /**
     * The RowScope receiver means this lambda can only be invoked inside a row-like slot.
     */
    val acknowledgeLabel: @Composable RowScope.() -> Unit = {
        val text = if (platform.isDesktop) {
            stringResource(Res.string.acknowledge_guidelines_desktop)
        } else {
            stringResource(Res.string.acknowledge_guidelines_mobile)
        }
        Text(text)
    }
}
