/*
 * Copies the view model's text for the selected properties to the clipboard, then shows a snackbar
 * built from a string resource filled with the number of selected property ids.
 */
package com.belmefen.quaverel.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.lots_copy_selected_success
import com.belmefen.quaverel.viewmodel.LotsViewModel
import org.jetbrains.compose.resources.getString

class CopySelectedPropsAction(
    private val vm: LotsViewModel,
    private val clipboardManager: ClipboardManager,
    private val snackbarHostState: SnackbarHostState,
    private val selectedPropIds: State<List<String>>
) {
    suspend operator fun invoke() {
        val selectedText = vm.selectedPropertiesText()
        clipboardManager.setText(AnnotatedString(selectedText))
        // The count comes from selectedPropIds at this moment, separately from the copied text.
        val message = getString(
            Res.string.lots_copy_selected_success,
            selectedPropIds.value.size
        )
        snackbarHostState.showSnackbar(message)
    }
}
