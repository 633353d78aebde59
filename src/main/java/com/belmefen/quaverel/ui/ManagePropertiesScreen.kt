/*
 * Shows the managed properties with a filter menu, a search field and an edit dialog, all driven
 * by ManagePropertiesViewModel. The screen collects the view model's flows as lifecycle-aware
 * state and renders the list from filteredProperties. User actions go back to the view model:
 * filter picks go to setPropertyFilter, typing goes through SearchQueryHandler, and edit results
 * go to saveProperty or dismissEditDialog. After the Scaffold, editState picks what is drawn: a
 * spinner, the edit dialog, an error dialog or nothing.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.help_board_filter_all
import quaverel.composeapp.generated.resources.manage_properties
import quaverel.composeapp.generated.resources.manage_properties_filter_section
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.property_filter_nassour_label
import quaverel.composeapp.generated.resources.property_filter_section
import quaverel.composeapp.generated.resources.property_filter_str_label
import com.belmefen.quaverel.ui.ComposableSingletonsManagePropertiesScreen as Slots
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.PropertyEditDialog
import com.belmefen.quaverel.viewmodel.ManagePropertiesViewModel
import com.belmefen.quaverel.viewmodel.PropertyEditState
import com.belmefen.quaverel.viewmodel.PropertyFilter
import com.belmefen.quaverel.viewmodel.UserProvider
import org.jetbrains.compose.resources.stringResource

/**
 * userProvider is used only by the default vm factory. viewModel returns an existing instance from
 * the owner's store when there is one, so the lambda runs only when the view model is first
 * created. A caller that passes vm skips the factory entirely.
 */
@Composable
fun ManagePropertiesScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    userProvider: UserProvider,
    vm: ManagePropertiesViewModel = viewModel { ManagePropertiesViewModel(userProvider = userProvider) }
) {
    // The list shown, counted and keyed below is filteredProperties as the view model emits it,
    // and this screen applies no filtering of its own.
    val properties by vm.filteredProperties.collectAsStateWithLifecycle()
    val searchQuery by vm.searchQuery.collectAsStateWithLifecycle()
    val propertyFilter by vm.propertyFilter.collectAsStateWithLifecycle()
    val availableSections by vm.availableSections.collectAsStateWithLifecycle()
    // This is held as a State object rather than read with by, so this composable never reads its
    // value itself and only passes it on to each list item.
    val residents = vm.residents.collectAsStateWithLifecycle()
    val editState by vm.editState.collectAsStateWithLifecycle()

    // The list and the scrollbar share this one state, so the scrollbar follows the list's scroll
    // position.
    val listState = rememberLazyListState()

    // The menu's open flag is plain remember state, so it survives recomposition but not a
    // configuration change.
    var showFilterMenu by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            AppTopBar(
                title = {
                    val filterSuffix = when (val f = propertyFilter) {
                        // The title is built as the screen name, a filter label and the list size.
                        // For example, NassourOnly with 12 visible properties gives the screen
                        // name, the Nassour label and "(12)". With no filter, the "all" label is
                        // used.
                        null -> stringResource(Res.string.help_board_filter_all)
                        is PropertyFilter.NassourOnly -> stringResource(Res.string.property_filter_nassour_label)
                        is PropertyFilter.ShortTermRentalOnly -> stringResource(Res.string.property_filter_str_label)
                        is PropertyFilter.Section -> stringResource(Res.string.property_filter_section, f.section.toString())
                    }
                    Text("${stringResource(Res.string.manage_properties)} $filterSuffix (${properties.size})")
                },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp,
                extraActions = {
                    Box {
                        // The icon is tinted primary whenever any filter is set, and
                        // onSurfaceVariant when the filter is null.
                        IconButton(onClick = { showFilterMenu = true }) {
                            Icon(
                                AppIcons.FilterList,
                                contentDescription = stringResource(Res.string.manage_properties_filter_section),
                                tint = if (propertyFilter != null) MaterialTheme.colorScheme.primary
                                       else MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                        // Each item below sets the filter and then closes the menu, so one pick
                        // always dismisses it.
                        DropdownMenu(
                            expanded = showFilterMenu,
                            onDismissRequest = { showFilterMenu = false }
                        ) {
                            // This item clears the filter by passing null, and it shows its
                            // trailing icon only while no filter is set.
                            DropdownMenuItem(
                                text = Slots.`lambda$1585428467`,
                                onClick = {
                                    vm.setPropertyFilter(null)
                                    showFilterMenu = false
                                },
                                trailingIcon = if (propertyFilter == null) Slots.`lambda$1969090228` else null
                            )
                            // The NassourOnly and ShortTermRentalOnly items are matched with is
                            // checks, so any instance of those types marks them as selected.
                            DropdownMenuItem(
                                text = Slots.`lambda$1615606172`,
                                onClick = {
                                    vm.setPropertyFilter(PropertyFilter.NassourOnly)
                                    showFilterMenu = false
                                },
                                trailingIcon = if (propertyFilter is PropertyFilter.NassourOnly) Slots.`lambda$947371037` else null
                            )
                            DropdownMenuItem(
                                text = Slots.`lambda$_316351109`,
                                onClick = {
                                    vm.setPropertyFilter(PropertyFilter.ShortTermRentalOnly)
                                    showFilterMenu = false
                                },
                                trailingIcon = if (propertyFilter is PropertyFilter.ShortTermRentalOnly) Slots.`lambda$_984586244` else null
                            )
                            // One item is shown per available section. Unlike the is checks above,
                            // the selected mark compares with == against a newly built Section, so
                            // the mark depends on how Section defines equality.
                            availableSections.forEach { section ->
                                DropdownMenuItem(
                                    text = { Text(stringResource(Res.string.property_filter_section, section.toString())) },
                                    onClick = {
                                        vm.setPropertyFilter(PropertyFilter.Section(section))
                                        showFilterMenu = false
                                    },
                                    trailingIcon = if (propertyFilter == PropertyFilter.Section(section)) Slots.`lambda$_531246820` else null
                                )
                            }
                        }
                    }
                }
            )
        },
        content = { padding ->
            Column(Modifier.fillMaxSize().padding(padding)) {
                // remember(vm) keeps the same handler across recompositions and builds a new one
                // only when vm changes, so onValueChange stays stable while the user types.
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = remember(vm) { SearchQueryHandler(vm) },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    placeholder = Slots.`lambda$_377231248`,
                    singleLine = true
                )
                // weight(1f) gives this box only the height left below the search field, so the
                // list and the scrollbar fill that remaining space rather than the whole screen.
                Box(modifier = Modifier.weight(1f)) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Items are keyed by address, so addresses must be unique within the list.
                        // The keys also let Compose keep each row's state with its property when
                        // filtering or searching reorders the list.
                        items(properties.size, key = { properties[it].address }) { index ->
                            Box(modifier = Modifier.fillParentMaxWidth()) {
                                // ManagePropertiesItem returns a function that is called right
                                // away with this item scope and the index, so each row reads its
                                // own entry from the shared list.
                                ManagePropertiesItem(
                                    properties,
                                    vm,
                                    residents
                                )(this@items, index)
                            }
                        }
                    }
                    // The scrollbar is aligned to the end edge and stretched to the box's full
                    // height, drawn over the list.
                    VerticalScrollbar(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .fillMaxHeight(),
                        lazyListState = listState
                    )
                }
            }
        }
    )

    // Loading and Saving both show the same spinner, Idle draws nothing, and the two dialog states
    // hand their results back to the view model.
    when (val state = editState) {
        is PropertyEditState.Loading, is PropertyEditState.Saving -> {
            // This full-size centred box is emitted after the Scaffold, as its sibling rather than
            // inside it.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(40.dp))
            }
        }
        is PropertyEditState.Editing -> {
            // The edit dialog gets everything it shows from the Editing state. Saving and
            // dismissing are both delegated to the view model, which then moves editState on.
            PropertyEditDialog(
                property = state.property,
                str = state.str,
                resident = state.resident,
                claimedByNames = state.claimedByNames,
                onSave = vm::saveProperty,
                onDismiss = vm::dismissEditDialog
            )
        }
        is PropertyEditState.Error -> {
            // Both confirming and dismissing the error call dismissEditDialog, so either action
            // closes the error the same way.
            ConfirmDialog(
                message = state.message,
                onDismiss = vm::dismissEditDialog,
                confirmText = stringResource(Res.string.ok),
                onConfirm = vm::dismissEditDialog
            )
        }
        is PropertyEditState.Idle -> Unit
    }
}
