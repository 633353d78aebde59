/*
 * Maps each announcement type to its localized label by choosing a string resource, which is then
 * read during composition.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.Composable

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.announcement_type_alert
import quaverel.composeapp.generated.resources.announcement_type_general
import quaverel.composeapp.generated.resources.announcement_type_meeting

import com.belmefen.quaverel.model.AnnouncementType

import org.jetbrains.compose.resources.stringResource

@Composable
fun AnnouncementType.label(): String = stringResource(
    when (this) {
        AnnouncementType.General -> Res.string.announcement_type_general
        AnnouncementType.Meeting -> Res.string.announcement_type_meeting
        AnnouncementType.Alert   -> Res.string.announcement_type_alert
    }
)
