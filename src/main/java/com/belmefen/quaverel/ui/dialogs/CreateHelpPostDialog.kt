/*
 * A Compose dialog that collects a help-board post's title, body, type, category and optional
 * photo, both for creating a post and for editing an existing one. Local state is seeded from
 * initialPost, changed by the fields and chips, and handed to onSubmit along with a flag that says
 * whether a previously saved image was cleared. The caller owns isSaving: while it is true every
 * control is disabled, the form is dimmed under a spinner, and taps outside the dialog do not
 * dismiss it. The photo is shown and pickable only for the item category, and choosing service
 * discards any picked or saved image. Tapping the preview opens a separate zoom dialog on top.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.content
import quaverel.composeapp.generated.resources.help_board_category_item
import quaverel.composeapp.generated.resources.help_board_category_label
import quaverel.composeapp.generated.resources.help_board_category_service
import quaverel.composeapp.generated.resources.help_board_edit_post
import quaverel.composeapp.generated.resources.help_board_new_post_title
import quaverel.composeapp.generated.resources.help_board_type_label
import quaverel.composeapp.generated.resources.help_board_type_offer
import quaverel.composeapp.generated.resources.help_board_type_request
import quaverel.composeapp.generated.resources.save
import quaverel.composeapp.generated.resources.submit
import quaverel.composeapp.generated.resources.title
import com.belmefen.quaverel.model.HelpCategory
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.model.HelpPostType
import com.belmefen.quaverel.ui.components.LimitedOutlinedTextField
import com.belmefen.quaverel.ui.components.RemovableAttachmentImage
import com.belmefen.quaverel.ui.components.rememberImagePicker
import org.jetbrains.compose.resources.stringResource

/**
 * In onSubmit, imageBytes carries only a newly picked image. When it is null, imageRemoved decides
 * whether the saved image is kept (false) or deleted (true).
 */
@Composable
fun CreateHelpPostDialog(
    isSaving: Boolean,
    onDismiss: () -> Unit,
    onSubmit: (title: String, body: String, type: HelpPostType, category: HelpCategory, imageBytes: ByteArray?, imageRemoved: Boolean) -> Unit,
    initialPost: HelpPost? = null,
) {
    val isEditMode = initialPost != null
    // These remember calls have no keys, so the fields take their values from initialPost only on
    // first composition. A different initialPost passed later does not reset them while the dialog
    // stays in composition.
    var newTitle by remember { mutableStateOf(initialPost?.title ?: "") }
    var newBody by remember { mutableStateOf(initialPost?.description ?: "") }
    var newType by remember { mutableStateOf(initialPost?.type ?: HelpPostType.OFFERING) }
    var newCategory by remember { mutableStateOf(initialPost?.category ?: HelpCategory.SERVICE) }
    // This holds only a freshly picked image. The already saved image is tracked separately as a
    // URL string, where an empty string means there is none.
    var imageBytes by remember { mutableStateOf<ByteArray?>(null) }
    var existingImageUrl by remember { mutableStateOf(initialPost?.imageUrl ?: "") }
    // Typed Any so it can hold either the picked bytes or the saved URL. A non-null value shows
    // the zoom dialog at the end of this function.
    var zoomedImage by remember { mutableStateOf<Any?>(null) }
    // Picker errors are ignored. A successful pick stores its bytes, which then take priority over
    // any saved URL.
    val pickImage = rememberImagePicker(onError = {}) { imageBytes = it }
    // New bytes win over the saved URL, and a blank URL counts as no image. For example, if a post
    // with a saved URL gets a new pick, the preview shows the pick.
    val previewImage: Any? = imageBytes ?: existingImageUrl.takeIf { it.isNotBlank() }

    // Example for imageRemoved: when editing a post with a saved image and tapping remove, the URL
    // becomes empty and the bytes stay null, so the flag is true. Picking a new photo afterwards
    // makes the bytes non-null, so the flag is false and the bytes replace the image. For a new
    // post the flag is always false.
    AlertDialog(
        onDismissRequest = { if (!isSaving) onDismiss() },
        confirmButton = {
            TextButton(
                onClick = {
                    // The post had an image that was cleared without picking a replacement
                    val imageRemoved = initialPost?.imageUrl?.isNotBlank() == true
                        && existingImageUrl.isBlank()
                        && imageBytes == null
                    onSubmit(newTitle, newBody, newType, newCategory, imageBytes, imageRemoved)
                },
                enabled = newTitle.isNotBlank() && !isSaving,
            ) { Text(stringResource(if (isEditMode) Res.string.save else Res.string.submit)) }
        },
        dismissButton = { TextButton(onClick = onDismiss, enabled = !isSaving) { Text(stringResource(Res.string.cancel)) } },
        title = {
            Text(
                stringResource(
                    if (isEditMode) Res.string.help_board_edit_post
                    else Res.string.help_board_new_post_title
                )
            )
        },
        text = {
            Box(contentAlignment = Alignment.TopStart) {
                // The alpha only dims the form. Each control is also disabled through its own
                // enabled flag.
                Column(
                    modifier = Modifier
                        .alpha(if (isSaving) 0.4f else 1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The title is required: the asterisk marks it, and the confirm button stays
                    // disabled until it holds non-whitespace text. It allows up to 100 characters.
                    LimitedOutlinedTextField(
                        value = newTitle,
                        onValueChange = { newTitle = it },
                        maxLength = 100,
                        label = { Text("*" + stringResource(Res.string.title)) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isSaving,
                    )
                    // maxLines limits only the visible height to three lines, while the text
                    // itself may reach 5000 characters.
                    LimitedOutlinedTextField(
                        value = newBody,
                        onValueChange = { newBody = it },
                        maxLength = 5000,
                        label = { Text(stringResource(Res.string.content)) },
                        maxLines = 3,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isSaving,
                    )
                    Text(stringResource(Res.string.help_board_type_label), style = MaterialTheme.typography.labelMedium)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                        FilterChip(
                            selected = newType == HelpPostType.OFFERING,
                            onClick = { newType = HelpPostType.OFFERING },
                            label = { Text(stringResource(Res.string.help_board_type_offer)) },
                            enabled = !isSaving,
                        )
                        FilterChip(
                            selected = newType == HelpPostType.REQUEST,
                            onClick = { newType = HelpPostType.REQUEST },
                            label = { Text(stringResource(Res.string.help_board_type_request)) },
                            enabled = !isSaving,
                        )
                    }
                    Text(stringResource(Res.string.help_board_category_label), style = MaterialTheme.typography.labelMedium)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                        // Selecting service clears both the picked bytes and the saved URL. In
                        // edit mode, a post that had a saved image will therefore be submitted
                        // with imageRemoved true.
                        FilterChip(
                            selected = newCategory == HelpCategory.SERVICE,
                            onClick = {
                                newCategory = HelpCategory.SERVICE
                                imageBytes = null
                                existingImageUrl = ""
                            },
                            label = { Text(stringResource(Res.string.help_board_category_service)) },
                            enabled = !isSaving,
                        )
                        // Switching back to item does not bring back an image that was cleared by
                        // choosing service.
                        FilterChip(
                            selected = newCategory == HelpCategory.ITEM,
                            onClick = { newCategory = HelpCategory.ITEM },
                            label = { Text(stringResource(Res.string.help_board_category_item)) },
                            enabled = !isSaving,
                        )
                    }
                    // When the category is service, the photo area is not composed at all.
                    if (newCategory == HelpCategory.ITEM) {
                        if (previewImage != null) {
                            // Removing clears both image sources, so previewImage becomes null on
                            // the next recomposition and the attach button appears in its place.
                            RemovableAttachmentImage(
                                model = previewImage,
                                onClick = { zoomedImage = previewImage },
                                onRemove = {
                                    imageBytes = null
                                    existingImageUrl = ""
                                },
                                enabled = !isSaving,
                            )
                        } else {
                            IconButton(onClick = { pickImage() }, modifier = Modifier.size(40.dp), enabled = !isSaving) {
                                Icon(Icons.Default.AddAPhoto, contentDescription = "Attach photo")
                            }
                        }
                    }
                }
                // The spinner is drawn in the same Box as the dimmed column, so it sits centred
                // over the form.
                if (isSaving) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        },
    )

    // This is placed after the AlertDialog so the zoom view shows above it. Dismissing the zoom
    // view resets zoomedImage to null, which removes it.
    zoomedImage?.let { image ->
        ImagePreviewDialog(image, null) { zoomedImage = null }
    }
}
