/*
 * Provides the app's icons from one object, most of them aliases to Material vectors and one drawn
 * from SVG path data. Several properties are second names for the same vector: filterList, image
 * and moreAction each hold the same instance as the property they copy. The drawn logo goes
 * through the private icon helper, which parses the path string into nodes and builds a 24dp
 * vector on a 24 by 24 viewport with a solid black fill. Since the fill is fixed, any tint has to
 * come from where the icon is drawn. All of these values are created once, when the object is
 * first accessed.
 */
package com.belmefen.quaverel.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.MarkEmailRead
import androidx.compose.material.icons.filled.MarkEmailUnread
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material.icons.outlined.Pending
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.PushPin

/** The app's icons: Material icons under the names the screens use, and its own drawn ones. */
object AppIcons {
    val BarChart = Icons.Filled.BarChart
    val Check = Icons.Filled.Check
    val Done = Icons.Filled.Done
    val FilterList = Icons.Filled.FilterList
    @JvmField val filterList = FilterList
    val History = Icons.Filled.History
    val Image = Icons.Filled.Image
    @JvmField val image = Image
    val MoreVert = Icons.Filled.MoreVert
    /**
     * This is a second name for MoreVert, and both hold one ImageVector instance.
     */
    val moreAction = MoreVert
    val moreHoriz = Icons.Filled.MoreHoriz
    val Send = Icons.AutoMirrored.Filled.Send
    val close = Icons.Filled.Close
    val email = Icons.Filled.Email
    val flagFilled = Icons.Filled.Flag
    val flagOutlined = Icons.Outlined.Flag
    val markEmailRead = Icons.Filled.MarkEmailRead
    val markEmailUnread = Icons.Filled.MarkEmailUnread
    val menuCircle = Icons.Outlined.Pending
    val notifications = Icons.Filled.Notifications
    val pushPinFilled = Icons.Filled.PushPin
    val pushPinOutline = Icons.Outlined.PushPin
    val selectAll = Icons.Filled.SelectAll
    /**
     * EvenOdd fill leaves the inner closed subpath, which follows the z, unfilled inside the outer
     * shape. With NonZero fill it could be painted over, depending on the winding direction.
     */
    val airbnbLogo = icon("airbnbLogo", "M12 2C10.3 2 9.4 3.4 8.6 5.1L3.5 15.6C2.4 18 3.6 21 6.5 21c1.9 0 3.6-1.5 5.5-3.6 1.9 2.1 3.6 3.6 5.5 3.6 2.9 0 4.1-3 3-5.4L15.4 5.1C14.6 3.4 13.7 2 12 2zm0 13.6c-1.3-1.6-2.2-3.1-2.2-4.3 0-1.2 0.9-2 2.2-2s2.2 0.8 2.2 2c0 1.2-0.9 2.7-2.2 4.3z", pathFillType = PathFillType.EvenOdd)
}

/**
 * Internal helper for defining custom 24dp [ImageVector] icons from SVG path data.
 */
private fun icon(
    name: String,
    pathData: String,
    autoMirror: Boolean = false,
    pathFillType: PathFillType = PathFillType.NonZero,
): ImageVector =
    ImageVector.Builder(
        name = name,
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = autoMirror,
    ).addPath(
        pathData = PathParser().parsePathString(pathData).toNodes(),
        pathFillType = pathFillType,
        fill = SolidColor(Color.Black),
    ).build()
