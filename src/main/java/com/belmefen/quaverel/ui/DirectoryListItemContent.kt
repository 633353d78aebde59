/*
 * Renders one lazy-list entry chosen by index. Section headers become a header composable, and
 * user rows become a DirectoryRow fed with the user's rank, list of ints from the sections map,
 * and callbacks. Rank and section data are read from State maps keyed by uid, so changes to either
 * map recompose the row. The callbacks are remembered, so a row keeps the same instances across
 * recompositions. They write into the shared avatar-preview and date-picker state or call the
 * share view model.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect

import com.belmefen.quaverel.model.RankLevel
import com.belmefen.quaverel.viewmodel.ContactShareViewModel
import com.belmefen.quaverel.viewmodel.DirectoryListItem
import com.belmefen.quaverel.viewmodel.DirectoryViewModel

internal class DirectoryListItemContent(
    private val items: List<DirectoryListItem>,
    private val vm: DirectoryViewModel,
    private val contactShareVm: ContactShareViewModel?,
    private val ranks: State<Map<String, RankLevel>>,
    private val userSections: State<Map<String, List<Int>>>,
    private val avatarPreview: MutableState<AvatarPreview?>,
    private val showMovedInDatePicker: MutableState<Boolean>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        when (val item = items[index]) {
                    is DirectoryListItem.SectionHeader -> DirectorySectionHeader(item.section, item.userCount)

                    is DirectoryListItem.UserRow -> {
                        val user = item.user
                        val rank = ranks.value[user.uid]
                        // Users missing from the sections map get an empty list rather than null.
                        val units = userSections.value[user.uid] ?: emptyList()
                        val isLoggedIn = user.uid == vm.currentUserId
                        // Keyed on item, so a changed row gets a new callback that holds the new
                        // item.
                        val onAvatarBounds = remember(item) {
                            AvatarBoundsCallback(item, avatarPreview) as ((Rect) -> Unit)
                        }
                        // Remembered without keys, so the first opener instance is reused while
                        // this row stays in composition.
                        val onMovedIn = remember {
                            DatePickerOpener(showMovedInDatePicker) as (() -> Unit)
                        }
                        // Sharing is only offered for other users
                        val onShare = if (contactShareVm != null && !isLoggedIn) {
                            remember(contactShareVm, item) {
                                ShareUserAction(contactShareVm, item) as (() -> Unit)
                            }
                        } else null
                        DirectoryRow(
                            user,
                            rank,
                            units,
                            isLoggedIn,
                            onAvatarBounds,
                            onMovedIn,
                            onShare,
                        )
                    }
                }
    }
}
