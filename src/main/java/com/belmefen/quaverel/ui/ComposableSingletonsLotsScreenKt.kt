/*
 * Builds the fixed pieces of UI that a lots screen passes in as slot content: a colour legend for
 * lot sections, brand and status icons, and text labels. Each piece is a val on a singleton
 * object, so it is created once and the same lambda is returned on every read. All pieces except
 * the legend are wrapped by composableLambdaInstance under a fixed integer key. An underscore in a
 * val name matches a negative key.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.facebook
import quaverel.composeapp.generated.resources.help_board_filter_all
import quaverel.composeapp.generated.resources.search_hint
import quaverel.composeapp.generated.resources.lots_clear_search_cd
import quaverel.composeapp.generated.resources.lots_clear_selection
import quaverel.composeapp.generated.resources.lots_copy_selected
import quaverel.composeapp.generated.resources.lots_import_facebook_users
import quaverel.composeapp.generated.resources.lots_review_facebook_members
import quaverel.composeapp.generated.resources.lots_show_facebook_icons
import quaverel.composeapp.generated.resources.lots_show_str_icons
import quaverel.composeapp.generated.resources.lots_str_details
import quaverel.composeapp.generated.resources.lots_sync_master_list
import quaverel.composeapp.generated.resources.property_filter_section
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The vals are initialised when the object is first accessed. After that they are shared, so none
 * of them may capture per-call state.
 */
object ComposableSingletonsLotsScreenKt {
    // Legend of lot section colors
    // A plain lambda: a composableLambdaInstance cast to a receiver function type fails the
    // arity check at run time.
    internal val `lambda$_1034473255`: @Composable ColumnScope.() -> Unit =
        @Composable {
            // Adds 8dp of padding around the whole legend and a 4dp gap between rows.
            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Adds one row per entry, in the iteration order of lotSectionColors. An empty
                // collection still gives an empty padded column. Each entry's value fills a 12dp
                // swatch with 2dp rounded corners. Its key goes through toString into the
                // property_filter_section format string, so a key of 3 is passed in as "3".
                lotSectionColors.forEach { entry ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        content = {
                            Box(
                                modifier = Modifier
                                    .size(12.dp)
                                    .clip(RoundedCornerShape(2.dp))
                                    .background(entry.value)
                            )
                            Text(
                                text = stringResource(
                                    Res.string.property_filter_section,
                                    entry.key.toString()
                                ),
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    )
                }
            }
        }

    internal val `lambda$602246591`: @Composable () -> Unit =
        composableLambdaInstance(602246591, false) @Composable {
            // Draws a vector from AppIcons at 20dp. Its content description comes from
            // lots_show_str_icons, so screen readers announce that string rather than the image.
            Image(
                imageVector = AppIcons.airbnbLogo,
                contentDescription = stringResource(
                    Res.string.lots_show_str_icons
                ),
                modifier = Modifier.size(20.dp)
            )


        } as @Composable () -> Unit

    internal val `lambda$1571900598`: @Composable () -> Unit =
        composableLambdaInstance(1571900598, false) @Composable {
            // Draws a drawable resource through painterResource, at the same 20dp size as the
            // previous icon, so the two line up when shown side by side.
            Image(
                painter = painterResource(Res.drawable.facebook),
                contentDescription = stringResource(
                    Res.string.lots_show_facebook_icons
                ),
                modifier = Modifier.size(20.dp)
            )

        } as @Composable () -> Unit

    internal val `lambda$_1333979282`: @Composable () -> Unit =
        composableLambdaInstance(-1333979282, false) @Composable {
            // Shows only the text of the help_board_filter_all label, with no icon.
            Text(text = stringResource(Res.string.help_board_filter_all))
        } as @Composable () -> Unit

    internal val `lambda$1947225711`: @Composable () -> Unit =
        composableLambdaInstance(1947225711, false) @Composable {
            // Passing a null contentDescription marks this check icon as decorative, so
            // accessibility services skip it.
            Icon(imageVector = Icons.Default.Check, contentDescription = null)
        } as @Composable () -> Unit

    internal val `lambda$_1002878249`: @Composable () -> Unit =
        composableLambdaInstance(-1002878249, false) @Composable {
            // Has the same content as lambda$1947225711 but its own key, so the two are separate
            // instances.
            Icon(imageVector = Icons.Default.Check, contentDescription = null)
        } as @Composable () -> Unit


    internal val `lambda$72352410`: @Composable () -> Unit =
        composableLambdaInstance(72352410, false) @Composable {
            // Shows the label for copying the selected lots. The lambda holds only the text.
            Text(
                text = stringResource(
                    Res.string.lots_copy_selected
                )
            )

        } as @Composable () -> Unit

    internal val `lambda$_37266557`: @Composable () -> Unit =
        composableLambdaInstance(-37266557, false) @Composable {
            // Shows the label for clearing the selection, as text only.
            Text(
                text = stringResource(
                    Res.string.lots_clear_selection
                )
            )

        } as @Composable () -> Unit


    internal val `lambda$_1005227486`: @Composable () -> Unit =
        composableLambdaInstance(-1005227486, false) @Composable {
            // Shows the lots_str_details label as plain text.
            Text(text = stringResource(Res.string.lots_str_details))
        } as @Composable () -> Unit

    internal val `lambda$2069569247`: @Composable () -> Unit =
        composableLambdaInstance(
            2069569247,
            false
        ) @Composable {
            // Shows the label for importing users. It takes no arguments, so the string is not
            // formatted.
            Text(
                text = stringResource(
                    Res.string.lots_import_facebook_users
                )
            )

        } as @Composable () -> Unit

    internal val `lambda$1839933576`: @Composable () -> Unit =
        composableLambdaInstance(1839933576, false) @Composable {
            // Shows the label for syncing the master list.
            Text(text = stringResource(Res.string.lots_sync_master_list))
        } as @Composable () -> Unit

    internal val `lambda$1273021543`: @Composable () -> Unit =
        composableLambdaInstance(1273021543, false) @Composable {
            // Shows the label for reviewing members.
            Text(
                text = stringResource(
                    Res.string.lots_review_facebook_members
                )
            )


        } as @Composable () -> Unit

    internal val `lambda$489069831`: @Composable () -> Unit =
        composableLambdaInstance(
            489069831,
            false
        ) @Composable {
            // Shows the search hint text. Being a slot lambda, it only renders where the host
            // places it.
            Text(text = stringResource(Res.string.search_hint))
        } as @Composable () -> Unit

    internal val `lambda$1503275074`: @Composable () -> Unit =
        composableLambdaInstance(1503275074, false) @Composable {
            // Unlike the check icons, this close icon has a content description from
            // lots_clear_search_cd, so screen readers announce it as the control that clears the
            // search.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = stringResource(
                    Res.string.lots_clear_search_cd

                ),

                )


        } as @Composable () -> Unit
}
