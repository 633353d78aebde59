/*
 * Holds a fixed set of parameterless composable lambdas, each drawing a single Text or Icon from
 * shared string resources and Material icons. Because they are properties of a singleton object,
 * every caller reuses the same lambda instance. They capture no state and need no call order.
 * Their text is resolved when they are composed, so it follows the current resource locale.
 */
package com.belmefen.quaverel.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.dues_add_voluntary_member
import quaverel.composeapp.generated.resources.dues_filter_nassour
import quaverel.composeapp.generated.resources.dues_filter_voluntary_paid
import quaverel.composeapp.generated.resources.dues_overdue
import quaverel.composeapp.generated.resources.dues_paid_this_year
import quaverel.composeapp.generated.resources.help_board_filter_all
import quaverel.composeapp.generated.resources.search_hint
import org.jetbrains.compose.resources.stringResource

object ComposableSingletonsManageDuesScreen {
  /**
   * Label for the unfiltered option. stringResource can only be called during composition, so this
   * lambda must be invoked as composable content, not from ordinary code.
   */
  internal val `lambda$1525852669`: @Composable () -> Unit = 
      {
        Text(
          text = stringResource(Res.string.help_board_filter_all)
        )
      }

  /**
   * This Check icon is repeated after each filter label text. Its contentDescription is null, so
   * accessibility services treat it as decorative and do not announce it.
   */
  internal val `lambda$-1551857828`: @Composable () -> Unit = 
      {
        Icon(
          imageVector = Icons.Filled.Check,
          contentDescription = null
        )
      }

  internal val `lambda$-1702297228`: @Composable () -> Unit = 
      {
        Text(
          text = stringResource(Res.string.dues_overdue)
        )
      }

  internal val `lambda$-149617901`: @Composable () -> Unit = 
      {
        Icon(
          imageVector = Icons.Filled.Check,
          contentDescription = null
        )
      }

  internal val `lambda$1681790325`: @Composable () -> Unit = 
      {
        Text(
          text = stringResource(Res.string.dues_paid_this_year)
        )
      }

  internal val `lambda$-1060497644`: @Composable () -> Unit = 
      {
        Icon(
          imageVector = Icons.Filled.Check,
          contentDescription = null
        )
      }

  internal val `lambda$770910582`: @Composable () -> Unit = 
      {
        Text(
          text = stringResource(Res.string.dues_filter_nassour)
        )
      }

  internal val `lambda$-1971377387`: @Composable () -> Unit = 
      {
        Icon(
          imageVector = Icons.Filled.Check,
          contentDescription = null
        )
      }

  internal val `lambda$-139969161`: @Composable () -> Unit = 
      {
        Text(
          text = stringResource(Res.string.dues_filter_voluntary_paid)
        )
      }

  internal val `lambda$1412710166`: @Composable () -> Unit = 
      {
        Icon(
          imageVector = Icons.Filled.Check,
          contentDescription = null
        )
      }

  /**
   * Unlike the Check icons, this Add icon carries a localized description, so screen readers
   * announce it.
   */
  internal val `lambda$1534532186`: @Composable () -> Unit = 
      {
        Icon(
          imageVector = Icons.Filled.Add,
          contentDescription = stringResource(Res.string.dues_add_voluntary_member)
        )
      }

  /**
   * Uses the shared search_hint resource rather than a dues-specific string.
   */
  internal val `lambda$996267296`: @Composable () -> Unit = 
      {
        Text(
          text = stringResource(Res.string.search_hint)
        )
      }

}
