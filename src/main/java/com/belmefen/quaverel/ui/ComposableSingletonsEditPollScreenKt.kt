/*
 * Supplies fixed composable lambdas for a poll editing screen: icons and text labels whose strings
 * come from generated localized resources. Holding them as properties of one object means each
 * lambda is built once and the same instance can be passed wherever a content slot needs it.
 * Lambdas typed with a RowScope receiver fit row-based slots such as a Material3 button's content,
 * while the plain ones suit slots like labels, placeholders or icon parameters.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.cd_move_question_down
import quaverel.composeapp.generated.resources.cd_move_question_up
import quaverel.composeapp.generated.resources.cd_remove_question
import quaverel.composeapp.generated.resources.field_description
import quaverel.composeapp.generated.resources.field_status
import quaverel.composeapp.generated.resources.field_title
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.poll_add_option
import quaverel.composeapp.generated.resources.poll_add_question
import quaverel.composeapp.generated.resources.poll_question_prompt
import quaverel.composeapp.generated.resources.poll_short_answer_placeholder
import quaverel.composeapp.generated.resources.save

import org.jetbrains.compose.resources.stringResource

/**
 * The object is initialised on first access, but each lambda resolves its string only when it is
 * composed, so a change of locale shows up on the next composition.
 */
internal object ComposableSingletonsEditPollScreenKt {

    val saveIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.Default.Check, stringResource(Res.string.save))
    }

    val fieldTitleText: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.field_title))
    }

    val fieldDescriptionText: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.field_description))
    }

    /**
     * The icon gets a null content description because the text beside it already names the
     * action, so accessibility services read the label once; the 8dp start padding separates the
     * text from the icon.
     */
    val addQuestionButtonContent: @Composable RowScope.() -> Unit = @Composable {
        Icon(Icons.Default.Add, null)
        Text(
            stringResource(Res.string.poll_add_question),
            Modifier.padding(start = 8.dp)
        )
    }

    /**
     * The RowScope receiver here and on the cancel text lets these labels go straight into
     * row-based button content slots.
     */
    val okButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(Res.string.ok))
    }

    val cancelButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(Res.string.cancel))
    }

    val fieldStatusText: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.field_status))
    }

    val moveQuestionUpIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.Default.KeyboardArrowUp, stringResource(Res.string.cd_move_question_up))
    }

    val moveQuestionDownIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.Default.KeyboardArrowDown, stringResource(Res.string.cd_move_question_down))
    }

    val removeQuestionIcon: @Composable () -> Unit = @Composable {
        // The error colour is read from MaterialTheme on each composition, so the delete icon
        // follows the active colour scheme.
        Icon(Icons.Default.Delete, stringResource(Res.string.cd_remove_question), tint = MaterialTheme.colorScheme.error)
    }

    val pollQuestionPromptText: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.poll_question_prompt))
    }

    /**
     * This mirrors the add-question content but with a 4dp gap rather than 8dp.
     */
    val addOptionButtonContent: @Composable RowScope.() -> Unit = @Composable {
        Icon(Icons.Default.Add, null)
        Text(
            stringResource(Res.string.poll_add_option),
            Modifier.padding(start = 4.dp)
        )
    }

    val shortAnswerPlaceholderText: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.poll_short_answer_placeholder))
    }
}
