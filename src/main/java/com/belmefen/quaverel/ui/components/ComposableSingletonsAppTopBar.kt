/*
 * Keeps composable lambdas as properties of one internal object, each drawing a single icon or
 * text label for the app top bar. The object initializes each property once, so every reader gets
 * the same lambda instance instead of a new one per use. Strings are read through stringResource
 * inside each lambda, so they are looked up when the lambda is composed, not when the object is
 * created.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.about_title
import quaverel.composeapp.generated.resources.action_feedback
import quaverel.composeapp.generated.resources.action_help
import quaverel.composeapp.generated.resources.cd_back
import quaverel.composeapp.generated.resources.logout
import quaverel.composeapp.generated.resources.more
import quaverel.composeapp.generated.resources.settings
import quaverel.composeapp.generated.resources.share_app
import org.jetbrains.compose.resources.stringResource

/**
 * Shared composable lambdas used by the app top bar.
 */
@Suppress("ObjectPropertyName")
internal object ComposableSingletonsAppTopBar {
  // Empty row content
  internal val `lambda$1919792669`: @Composable RowScope.() -> Unit = {
  }

  // Empty content that receives a callback
  internal val `lambda$-524241013`: @Composable (() -> Unit) -> Unit = {
  }

  /**
   * Uses the auto-mirrored back arrow, which flips direction in right-to-left layouts.
   */
  internal val `lambda$-445119048`: @Composable () -> Unit = {
    run {
      // The content description gives screen readers a label, since the icon shows no text.
      Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(resource = Res.string.cd_back))
    }
  }

  internal val `lambda$357653048`: @Composable () -> Unit = {
    run {
      // The vertical-dots icon also has no visible text, so its description comes from the more
      // resource.
      Icon(imageVector = Icons.Default.MoreVert, contentDescription = stringResource(resource = Res.string.more))
    }
  }

  /**
   * This and each following lambda show one localized text label; run only wraps the single call
   * and adds no logic.
   */
  internal val `lambda$-1212473028`: @Composable () -> Unit = {
    run {
      Text(text = stringResource(resource = Res.string.settings))
    }
  }

  internal val `lambda$-1436354189`: @Composable () -> Unit = {
    run {
      Text(text = stringResource(resource = Res.string.action_help))
    }
  }

  internal val `lambda$865632545`: @Composable () -> Unit = {
    run {
      Text(text = stringResource(resource = Res.string.action_feedback))
    }
  }

  internal val `lambda$-1536691176`: @Composable () -> Unit = {
    run {
      Text(text = stringResource(resource = Res.string.share_app))
    }
  }

  internal val `lambda$1503112692`: @Composable () -> Unit = {
    run {
      Text(text = stringResource(resource = Res.string.about_title))
    }
  }

  internal val `lambda$147612277`: @Composable () -> Unit = {
    run {
      // Reads the logout label the same way as the labels above.
      Text(text = stringResource(resource = Res.string.logout))
    }
  }
}
