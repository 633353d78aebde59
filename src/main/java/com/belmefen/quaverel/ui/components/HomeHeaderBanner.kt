/*
 * Decides whether the Home screen's header banner should appear for a window size and draws that
 * banner. The banner is a 4:1 image strip with white, shadowed title and subtitle text on the
 * left, plus an optional link on the right when a click callback is given. One width threshold
 * switches padding, text styles and icon size between compact and wide values. Callers check
 * shouldShowHeaderBanner first and compose HomeHeaderBanner only when it returns true.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.header
import quaverel.composeapp.generated.resources.scla_link_label
import quaverel.composeapp.generated.resources.theme2_header_subtitle
import quaverel.composeapp.generated.resources.theme2_header_title

import com.belmefen.quaverel.platform.platform

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Whether the Home header banner should be shown at the given window size.
 *
 * Desktop always shows it. Otherwise it is shown on tablets, and on phones only in portrait.
 */
fun shouldShowHeaderBanner(width: Dp, height: Dp): Boolean {
    // The desktop check comes first, so window shape is never consulted on desktop.
    if (platform.isDesktop) return true
    // A square window (width equal to height) counts as portrait, so phones still show the banner.
    val isLandscape = width > height
    // The smaller side decides the size class. For example, 1280x800 gives 800 >= 600, so it
    // counts as a tablet, while 800x400 gives 400 < 600.
    val isTablet = minOf(width, height) >= TabletSmallestWidth
    // For 800x400, the window is landscape and not a tablet, so this returns false. For 400x800 it
    // is portrait, so it returns true.
    return isTablet || !isLandscape
}

/**
 * A full-width header banner image with the app title laid over the left side and an optional
 * tappable link on the right side.
 *
 * Only place this composable when [shouldShowHeaderBanner] returns true.
 */
@Composable
fun HomeHeaderBanner(
    modifier: Modifier = Modifier,
    onSclaClick: (() -> Unit)? = null,
) {
    // The aspect ratio makes the height a quarter of the width, so a 400dp-wide banner is 100dp
    // tall. The clip rounds only the bottom corners and also trims the cropped image.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(4f)
            .clip(RoundedCornerShape(bottomStart = 24.dp, bottomEnd = 24.dp)),
    ) {
        // This reads the banner's own width constraint, not the window's. At 840dp or more, every
        // size choice below switches to its larger value.
        val wide = maxWidth >= 840.dp

        // Shadow shared by all banner text for contrast against the image.
        val textShadow = Shadow(
            color = Color.Black.copy(alpha = 0.6f),
            offset = Offset(1f, 1f),
            blurRadius = 4f,
        )

        // The image is the first child, so the texts and link composed after it are drawn on top.
        // Crop fills the 4:1 box and cuts off any overflow.
        Image(
            painter = painterResource(Res.drawable.header),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // Link, pinned to the right.
        if (onSclaClick != null) {
            // The link is composed only when a callback is given. Because padding comes before
            // clickable, the end padding lies outside the tap area.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = if (wide) 32.dp else 16.dp)
                    .clickable(onClick = onSclaClick),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // softWrap false and maxLines 1 keep the label on one line at any width.
                Text(
                    text = stringResource(Res.string.scla_link_label),
                    style = (if (wide) MaterialTheme.typography.titleMedium
                    else MaterialTheme.typography.labelSmall).copy(
                        color = Color.White,
                        shadow = textShadow,
                    ),
                    softWrap = false,
                    maxLines = 1,
                )
                // The arrow's size follows the same wide switch as the label's text style.
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(if (wide) 22.dp else 18.dp),
                    tint = Color.White,
                )
            }
        }

        // The app title and subtitle, vertically centered on the left.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.CenterStart)
                .padding(start = if (wide) 32.dp else 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title gets the larger of its two styles when wide and is bolded on top of the
            // theme style.
            Text(
                text = stringResource(Res.string.theme2_header_title),
                style = (if (wide) MaterialTheme.typography.headlineMedium
                else MaterialTheme.typography.titleMedium).copy(
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    shadow = textShadow,
                ),
                softWrap = false,
                maxLines = 1,
            )
            // The subtitle uses the same style pair as the link label, so the two match in size.
            Text(
                text = stringResource(Res.string.theme2_header_subtitle),
                style = (if (wide) MaterialTheme.typography.titleMedium
                else MaterialTheme.typography.labelSmall).copy(
                    color = Color.White,
                    shadow = textShadow,
                ),
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

/** Smallest width (in dp) treated as a tablet. Narrower landscape windows are phones. */
private val TabletSmallestWidth = 600.dp
