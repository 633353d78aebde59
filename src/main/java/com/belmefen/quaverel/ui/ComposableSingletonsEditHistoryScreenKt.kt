/*
 * Holds one shared composable lambda that shows the edit-history title text. It is built on first
 * access of the object and reused by every caller, and it is cast to the (Composer, Int) form used
 * for a parameterless composable.
 */
package com.belmefen.quaverel.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.edit_history

import org.jetbrains.compose.resources.stringResource

@Suppress(
	"TopLevelPropertyNaming",
	"VariableNaming",
	"PackageNaming",
	"LambdaUnusedParameter",
	"UndocumentedPublicClass",
	"UndocumentedPublicProperty",
	"UNCHECKED_CAST",
)
object ComposableSingletonsEditHistoryScreen {
	/**
	 * It captures no state and emits only text from a string resource.
	 */
	internal val `lambda$-1335212804`: Function2<Composer, Int, Unit> =
		composableLambdaInstance(
			key = -1335212804,
			tracked = false,
			block = @Composable {
				Text(text = stringResource(resource = Res.string.edit_history))
			},
		) as Function2<Composer, Int, Unit>
}
