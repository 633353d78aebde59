/*
 * Provides nine shared composable lambdas with the discussions screen's icons and labels. Each is
 * built once, when the object is first accessed, and reused afterwards. Each block is wrapped with
 * composableLambdaInstance and cast to the form Compose calls it in: a Composer plus an Int of
 * change flags, with a RowScope first for the two row-content lambdas. No block captures outside
 * state; they read only Material icons and stringResource lookups.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.admin
import quaverel.composeapp.generated.resources.cd_exit_selection
import quaverel.composeapp.generated.resources.cd_select_discussions
import quaverel.composeapp.generated.resources.create_poll
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.discussions
import quaverel.composeapp.generated.resources.edit
import quaverel.composeapp.generated.resources.mark_selected_read
import quaverel.composeapp.generated.resources.new_discussion

import org.jetbrains.compose.resources.stringResource

/**
 * These silence warnings about the backtick property names, the ignored RowScope parameters and
 * the unchecked casts below.
 */
@Suppress(
	"TopLevelPropertyNaming",
	"VariableNaming",
	"PackageNaming",
	"LambdaUnusedParameter",
	"UndocumentedPublicClass",
	"UndocumentedPublicProperty",
	"UNCHECKED_CAST",
)
object ComposableSingletonsDiscussionsScreenKt {
	/**
	 * With tracked = false the instance records no calling scopes to invalidate later; this
	 * block's content is fixed, so nothing needs invalidating.
	 */
	internal val `lambda$1081542863`: Function2<Composer, Int, Unit> =
		composableLambdaInstance(
			key = 1081542863,
			tracked = false,
			block = @Composable {
				Icon(
					imageVector = Icons.Default.Close,
					contentDescription = stringResource(resource = Res.string.cd_exit_selection),
				)
			},
		) as Function2<Composer, Int, Unit>

	/**
	 * The RowScope is taken as a plain, ignored parameter to give the (RowScope, Composer, Int)
	 * form; only the label text is emitted.
	 */
	internal val `lambda$-832733315`: Function3<RowScope, Composer, Int, Unit> =
		composableLambdaInstance(
			key = -832733315,
			tracked = false,
			block = @Composable { _: RowScope ->
				Text(text = stringResource(resource = Res.string.mark_selected_read))
			},
		) as Function3<RowScope, Composer, Int, Unit>

	internal val `lambda$-723211391`: Function2<Composer, Int, Unit> =
		composableLambdaInstance(
			key = -723211391,
			tracked = false,
			block = @Composable {
				Text(text = stringResource(resource = Res.string.discussions))
			},
		) as Function2<Composer, Int, Unit>

	internal val `lambda$157608728`: Function2<Composer, Int, Unit> =
		composableLambdaInstance(
			key = 157608728,
			tracked = false,
			block = @Composable {
				// The Edit icon's accessibility description is the cd_select_discussions string,
				// not an edit label.
				Icon(
					imageVector = Icons.Default.Edit,
					contentDescription = stringResource(resource = Res.string.cd_select_discussions),
				)
			},
		) as Function2<Composer, Int, Unit>

	internal val `lambda$-19849635`: Function2<Composer, Int, Unit> =
		composableLambdaInstance(
			key = -19849635,
			tracked = false,
			block = @Composable {
				Text(text = stringResource(resource = Res.string.create_poll))
			},
		) as Function2<Composer, Int, Unit>

	internal val `lambda$-890570490`: Function2<Composer, Int, Unit> =
		composableLambdaInstance(
			key = -890570490,
			tracked = false,
			block = @Composable {
				Text(text = stringResource(resource = Res.string.admin))
			},
		) as Function2<Composer, Int, Unit>

	internal val `lambda$-772206420`: Function3<RowScope, Composer, Int, Unit> =
		composableLambdaInstance(
			key = -772206420,
			tracked = false,
			block = @Composable { _: RowScope ->
				Icon(
					imageVector = Icons.Default.Add,
					contentDescription = null,
				)
				// The icon's description is null and screen readers get the label from this text;
				// the 8 dp start padding keeps the text off the icon.
				Text(
					text = stringResource(resource = Res.string.new_discussion),
					modifier = Modifier.padding(start = 8.dp),
				)
			},
		) as Function3<RowScope, Composer, Int, Unit>

	internal val `lambda$-77620960`: Function2<Composer, Int, Unit> =
		composableLambdaInstance(
			key = -77620960,
			tracked = false,
			block = @Composable {
				Text(text = stringResource(resource = Res.string.edit))
			},
		) as Function2<Composer, Int, Unit>

	/**
	 * stringResource reads the current resources during composition, so recomposition picks up a
	 * locale change without a new instance.
	 */
	internal val `lambda$-1741058921`: Function2<Composer, Int, Unit> =
		composableLambdaInstance(
			key = -1741058921,
			tracked = false,
			block = @Composable {
				Text(text = stringResource(resource = Res.string.delete))
			},
		) as Function2<Composer, Int, Unit>
}
