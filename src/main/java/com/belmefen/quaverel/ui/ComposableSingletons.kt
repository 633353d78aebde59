/*
 * Holds ten composable content lambdas as mutable properties of one internal object, each drawing
 * a single icon or text label. Text is looked up with stringResource when the lambda composes, and
 * colours and type styles come from the MaterialTheme current at that point, not at assignment.
 * Because every property is a var, any code in the module can replace one, and every later caller
 * then gets the new content.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.help_board_filter_all
import quaverel.composeapp.generated.resources.last_seen_chart_title
import quaverel.composeapp.generated.resources.manage_users_sort_by_created
import quaverel.composeapp.generated.resources.manage_users_sort_by_last_seen
import quaverel.composeapp.generated.resources.search_hint
import quaverel.composeapp.generated.resources.waiting_approval

import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletons {
  /**
   * Its content description reuses the last-seen chart title, so accessibility services read that
   * title for the icon.
   */
  var lambda1484257799: @Composable() (() -> Unit) = @Composable {
    Icon(
      imageVector = AppIcons.History,
      contentDescription = stringResource(Res.string.last_seen_chart_title),
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }

  var lambdaMinus1672299388: @Composable() (() -> Unit) = @Composable {
    Text(text = stringResource(resource = Res.string.help_board_filter_all))
  }

  /**
   * A null content description marks the icon as decorative, so accessibility services skip it;
   * the lambdas at 45, 53 and 57 draw the same icon but are separate instances.
   */
  var lambda882146245: @Composable() (() -> Unit) = @Composable {
    Icon(imageVector = Icons.Default.Check, contentDescription = null)
  }

  var lambda1235776173: @Composable() (() -> Unit) = @Composable {
    Text(text = stringResource(resource = Res.string.manage_users_sort_by_last_seen))
  }

  var lambdaMinus663263826: @Composable() (() -> Unit) = @Composable {
    Icon(imageVector = Icons.Default.Check, contentDescription = null)
  }

  var lambda1547167244: @Composable() (() -> Unit) = @Composable {
    Text(text = stringResource(resource = Res.string.manage_users_sort_by_created))
  }

  var lambdaMinus351872755: @Composable() (() -> Unit) = @Composable {
    Icon(imageVector = Icons.Default.Check, contentDescription = null)
  }

  var lambdaMinus1302807389: @Composable() (() -> Unit) = @Composable {
    Icon(imageVector = Icons.Default.Check, contentDescription = null)
  }

  var lambdaMinus145443967: @Composable() (() -> Unit) = @Composable {
    Text(text = stringResource(resource = Res.string.search_hint))
  }

  /**
   * The padding adds 12dp to the label's width and 4dp to its height, around labelSmall text.
   */
  var lambda372681458: @Composable() (() -> Unit) = @Composable {
    Text(
      text = stringResource(resource = Res.string.waiting_approval),
      style = MaterialTheme.typography.labelSmall,
      color = MaterialTheme.colorScheme.onTertiaryContainer,
      modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
    )
  }
}
