/*
 * Returns the generated string resource for the app's share link.
 */
package com.belmefen.quaverel.platform

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.share_app_url
import org.jetbrains.compose.resources.StringResource

fun appStoreUrlRes(): StringResource = Res.string.share_app_url
