/*
 * Draws the lots either as a zoomable map or as a searchable owner list, switched by the view
 * model's view mode. Lot geometry in longitude and latitude is projected to a flat frame, bounded,
 * then scaled to fit the canvas; pan and zoom are kept in remembered state that both drawing and
 * tap handling read. Filter chips, icon toggles and counters along the top write to the view
 * model. The review, lot-picker, rental-details and error dialogs are composed after the Scaffold
 * so they sit on top, each opened by screen state or a view model flow.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.lots_facebook_counts
import quaverel.composeapp.generated.resources.lots_segment_lot
import quaverel.composeapp.generated.resources.lots_segment_people
import quaverel.composeapp.generated.resources.lots_selected_list_empty
import quaverel.composeapp.generated.resources.lots_selected_list_title
import quaverel.composeapp.generated.resources.lots_title_with_count
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.property_filter_section
import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.model.LotsViewMode
import com.belmefen.quaverel.ui.ComposableSingletonsLotsScreenKt as LotsSingletons
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.FacebookReviewDialog
import com.belmefen.quaverel.ui.dialogs.LotPickerDialog
import com.belmefen.quaverel.ui.dialogs.StrDetailsDialog
import com.belmefen.quaverel.viewmodel.LotsViewModel
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/** Fill colour of each section on the lots map, listed in the map's legend; other sections are grey. */
internal val lotSectionColors: Map<Int, Color> = mapOf(
    1 to Color(0xFF9DB4D3), 2 to Color(0xFFE0B46C), 3 to Color(0xFFA8BCA0),
    4 to Color(0xFFD99676), 5 to Color(0xFFB9A3D0), 6 to Color(0xFF7FB7A4),
)

/** Acreage with two decimals, e.g. "0.25". */
internal fun formatAcres(acres: Double): String = "%.2f".format(acres)

/** Even-odd ray test: whether [point] lies inside the closed polygon [ring]. */
internal fun isInRing(point: Offset, ring: List<Offset>): Boolean {
    // Each edge whose ends lie on opposite sides of the point's horizontal line, and which crosses
    // that line to the right of the point, flips the result. For the unit square
    // (0,0),(1,0),(1,1),(0,1) and point (0.5,0.5), only the edge from (1,0) to (1,1) crosses at x
    // = 1, so the result is true.
    var inside = false
    var j = ring.lastIndex
    for (i in ring.indices) {
        val a = ring[i]
        val b = ring[j]
        // The y-side test runs first, so the division only happens when a.y and b.y differ and can
        // never divide by zero.
        if ((a.y > point.y) != (b.y > point.y) && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) inside = !inside
        j = i
    }
    return inside
}

/** Lots in a flat frame around the first point: x east, y south, both in degrees of latitude. */
private fun projectLots(lots: List<Lot>): List<ProjectedLot> {
    // The origin is the first point of the first ring of the first polygon of the first lot that
    // has any point; with no such point nothing is drawn.
    val origin = lots.firstNotNullOfOrNull { it.polygons.firstOrNull()?.firstOrNull()?.firstOrNull() } ?: return emptyList()
    // Shrinks east-west distances by the cosine of the origin's latitude, so at latitude 60 one
    // degree of longitude counts as 0.5 and the map keeps its proportions.
    val lonScale = cos(origin.second * PI / 180.0)
    // All polygons of a lot are flattened into one ring list, so holes and separate parts are told
    // apart later only by the even-odd fill.
    return lots.map { lot ->
        ProjectedLot(lot, lot.polygons.flatten().map { ring ->
            ring.map { (lon, lat) -> Offset(((lon - origin.first) * lonScale).toFloat(), (origin.second - lat).toFloat()) }
        })
    }
}

/**
 * Smallest rectangle around every projected point of every lot.
 */
private fun boundsOf(lots: List<ProjectedLot>): Rect {
    val points = lots.flatMap { it.rings.flatten() }
    // With no points the bounds are zero-sized, which later makes the map's base scale 0.
    if (points.isEmpty()) return Rect.Zero
    return Rect(points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y })
}

/**
 * The lots as a map or a list of owners. The map fills each lot with its section colour, outlines
 * the selected ones, and marks Facebook members and short-term rentals; a tap toggles a lot's
 * selection, dragging pans and the wheel zooms.
 */
@Composable
fun LotsScreen(
    vm: LotsViewModel,
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
) {
    // Each flow is collected with lifecycle awareness, so collection pauses while the screen is
    // not at least started.
    val lots by vm.filteredLots.collectAsStateWithLifecycle()
    val owners by vm.lotOwners.collectAsStateWithLifecycle()
    val viewMode by vm.viewMode.collectAsStateWithLifecycle()
    val sections by vm.availableSections.collectAsStateWithLifecycle()
    val sectionFilter by vm.sectionFilter.collectAsStateWithLifecycle()
    val sectionCount by vm.sectionCount.collectAsStateWithLifecycle()
    val showFacebookIcons by vm.showFacebookIcons.collectAsStateWithLifecycle()
    val showStrIcons by vm.showStrIcons.collectAsStateWithLifecycle()
    val memberCount by vm.facebookMemberCount.collectAsStateWithLifecycle()
    val propertyCount by vm.facebookPropertyCount.collectAsStateWithLifecycle()
    val strCount by vm.strCount.collectAsStateWithLifecycle()
    val peopleQuery by vm.peopleSearchQuery.collectAsStateWithLifecycle()
    val searchQuery by vm.searchQuery.collectAsStateWithLifecycle()
    // These two are kept as State objects rather than unwrapped values, so the helpers they are
    // passed to can read the latest value when they run.
    val selectedPropIds = vm.selectedPropIds.collectAsStateWithLifecycle()
    val currentPropId = vm.currentPropId.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val reviewItems by vm.facebookReviewItems.collectAsStateWithLifecycle()
    val reviewQuery by vm.reviewSearchQuery.collectAsStateWithLifecycle()
    val pickerMember by vm.lotPickerMemberName.collectAsStateWithLifecycle()
    val pickerQuery by vm.lotPickerQuery.collectAsStateWithLifecycle()
    val pickerResults by vm.lotPickerResults.collectAsStateWithLifecycle()
    val rentals by vm.shortTermRentals.collectAsStateWithLifecycle()
    // Screen-local flags for the review and rental-details dialogs; other dialogs are opened by
    // view model state instead.
    var showReview by remember { mutableStateOf(false) }
    var showStrDetails by remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    val clipboard = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    // Keyed on the view model, so a different instance restarts the collection; each message is
    // handed to the snackbar host.
    LaunchedEffect(vm) { vm.messages.collect(SnackbarMessageCollector(snackbarHostState)) }

    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text(stringResource(Res.string.lots_title_with_count, sectionCount)) },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp,
                extraMenuItems = { dismiss ->
                    if (vm.canImportFacebookUsers) {
                        // Every menu item closes the menu before acting; the import item appears
                        // only when the view model allows imports.
                        DropdownMenuItem(text = LotsSingletons.`lambda$2069569247`, onClick = { dismiss(); vm.importFacebookUsers() })
                    }
                    DropdownMenuItem(text = LotsSingletons.`lambda$1839933576`, onClick = { dismiss(); vm.syncWithMasterList() })
                    DropdownMenuItem(text = LotsSingletons.`lambda$1273021543`, onClick = { dismiss(); showReview = true })
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Scrolls sideways so the mode switch, section chips, icon toggles and counters never
            // squeeze on narrow widths.
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The index and fixed count of 2 give the first and last segment their rounded
                // outer corners.
                SingleChoiceSegmentedButtonRow {
                    listOf(LotsViewMode.Lot to Res.string.lots_segment_lot, LotsViewMode.People to Res.string.lots_segment_people)
                        .forEachIndexed { index, (mode, label) ->
                            SegmentedButton(
                                selected = viewMode == mode,
                                onClick = { vm.setViewMode(mode) },
                                shape = SegmentedButtonDefaults.itemShape(index, 2),
                            ) { Text(stringResource(label)) }
                        }
                }
                // A null section filter means all sections; this chip is the only way back to it
                // from a single-section filter.
                FilterChip(
                    selected = sectionFilter == null,
                    onClick = { vm.setSectionFilter(null) },
                    label = LotsSingletons.`lambda$_1333979282`,
                    leadingIcon = if (sectionFilter == null) LotsSingletons.`lambda$1947225711` else null,
                )
                // One chip per available section; the selected one is the one equal to the current
                // filter, so at most one section chip shows its leading icon.
                sections.forEach { section ->
                    FilterChip(
                        selected = sectionFilter == section,
                        onClick = { vm.setSectionFilter(section) },
                        label = { Text(stringResource(Res.string.property_filter_section, section.toString())) },
                        leadingIcon = if (sectionFilter == section) LotsSingletons.`lambda$_1002878249` else null,
                    )
                }
                // The toggle writes the new flag through a setter object bound to the view model;
                // the counters beside it come from separate flows.
                IconToggleButton(showFacebookIcons, ShowFacebookIconsSetter(vm), content = LotsSingletons.`lambda$1571900598`)
                Text(stringResource(Res.string.lots_facebook_counts, memberCount, propertyCount), style = MaterialTheme.typography.labelMedium)
                IconToggleButton(showStrIcons, ShowStrIconsSetter(vm), content = LotsSingletons.`lambda$602246591`)
                Text(strCount.toString(), style = MaterialTheme.typography.labelMedium)
            }
            // People mode replaces the search field, map and selection panel with the owner list,
            // which fills the remaining height.
            if (viewMode == LotsViewMode.People) {
                // The setter is remembered per view model so its identity stays the same across
                // recompositions.
                LotOwnersList(owners, showFacebookIcons, peopleQuery, remember(vm) { PeopleSearchQuerySetter(vm) }, Modifier.weight(1f))
            } else {
                // The clear button is only added while the query has text.
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = remember(vm) { SearchQuerySetter(vm) },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    placeholder = LotsSingletons.`lambda$489069831`,
                    trailingIcon = if (searchQuery.isEmpty()) null else {
                        { IconButton(onClick = vm::clearSearchText, content = LotsSingletons.`lambda$1503275074`) }
                    },
                    singleLine = true,
                )
                // Map and selection panel share one row; the map takes the space left after the
                // fixed 280 dp panel.
                Row(Modifier.weight(1f)) {
                    LotsMap(vm, lots, showFacebookIcons, showStrIcons, Modifier.weight(1f).fillMaxHeight())
                    // Lookup from id to lot, built from the lots currently shown.
                    val byId = lots.associateBy { it.propId }
                    // Keeps the order of the selected ids and drops any id not among the shown
                    // lots, so a selected lot hidden by the search or section filter is missing
                    // from this panel.
                    val selectedLots = selectedPropIds.value.mapNotNull { byId[it] }
                    Column(Modifier.width(280.dp).fillMaxHeight().padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(stringResource(Res.string.lots_selected_list_title), style = MaterialTheme.typography.titleSmall)
                        if (selectedLots.isEmpty()) Text(stringResource(Res.string.lots_selected_list_empty), style = MaterialTheme.typography.bodySmall)
                        LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            // Rows are keyed by property id, so a row keeps its state when the
                            // selection order changes.
                            items(selectedLots.size, key = { selectedLots[it].propId }) { LotItemContent(selectedLots, vm, currentPropId, it) }
                        }
                        // Built on every recomposition and run in the screen's coroutine scope,
                        // since copying and showing the snackbar can suspend.
                        val copy = CopySelectedPropsAction(vm, clipboard, snackbarHostState, selectedPropIds)
                        // Copy and clear are disabled when no shown lot is selected, judged by the
                        // filtered list rather than the raw id set.
                        TextButton(onClick = { scope.launch { copy() } }, enabled = selectedLots.isNotEmpty()) { LotsSingletons.`lambda$72352410`() }
                        TextButton(onClick = vm::clearSelection, enabled = selectedLots.isNotEmpty()) { LotsSingletons.`lambda$_37266557`() }
                        TextButton(onClick = { showStrDetails = true }) { LotsSingletons.`lambda$_1005227486`() }
                    }
                }
            }
        }
    }

    // The review dialog's list and search text come from the view model; only its visibility is
    // local.
    if (showReview) {
        FacebookReviewDialog(
            items = reviewItems,
            searchQuery = reviewQuery,
            onSearchQueryChange = vm::setReviewSearchQuery,
            onChooseLot = vm::openLotPicker,
            onNonResident = vm::markFacebookMemberNonResident,
            onDismiss = { showReview = false },
        )
    }
    // A non-null member name opens the lot picker; choosing a result assigns that member to the
    // chosen lot's property id.
    pickerMember?.let { member ->
        LotPickerDialog(
            memberName = member,
            query = pickerQuery,
            results = pickerResults,
            onQueryChange = vm::setLotPickerQuery,
            onSelect = { vm.assignFacebookMember(member, it.propId) },
            onDismiss = vm::closeLotPicker,
        )
    }
    // Rental details open regardless of the current selection.
    if (showStrDetails) StrDetailsDialog(rentals, onDismiss = { showStrDetails = false })
    // Confirming or dismissing both clear the error, which removes the dialog.
    error?.let { message ->
        ConfirmDialog(
            title = stringResource(Res.string.error_title),
            message = message,
            confirmText = stringResource(Res.string.ok),
            onConfirm = vm::clearError,
            onDismiss = vm::clearError,
        )
    }
}

/**
 * Renders the projected lots on a canvas and owns pan and zoom. Base scale fits the bounds to the
 * current size, zoom multiplies it, and pan shifts the result; the tap handler reads the same
 * state objects so taps land where lots are drawn.
 */
@Composable
private fun LotsMap(vm: LotsViewModel, lots: List<Lot>, showFacebookIcons: Boolean, showStrIcons: Boolean, modifier: Modifier) {
    val selected by vm.selectedPropIds.collectAsStateWithLifecycle()
    val facebookIds by vm.facebookPropIds.collectAsStateWithLifecycle()
    val section5Ids by vm.section5OnlyFacebookPropIds.collectAsStateWithLifecycle()
    val strIds by vm.strPropIds.collectAsStateWithLifecycle()
    // Projection and bounds are only recomputed when the lot list changes, not on each pan or
    // zoom.
    val projected = remember(lots) { projectLots(lots) }
    val bounds = remember(projected) { boundsOf(projected) }
    var size by remember { mutableStateOf(IntSize.Zero) }
    // Fits the bounds into 90% of the canvas along the tighter axis; a 1000×500 px canvas with
    // bounds 0.01×0.005 gives min(100000, 100000) × 0.9 = 90000. It is 0 until the first size
    // arrives and whenever the bounds have zero width or height.
    val baseScale = if (bounds.width > 0f && bounds.height > 0f) 0.9f * min(size.width / bounds.width, size.height / bounds.height) else 0f
    // The tap handler's input block is not restarted on resize, so it reads the base scale through
    // this state to get the current value.
    val latestBaseScale = rememberUpdatedState(baseScale)
    // Zoom and pan are plain remembered state objects, so gesture callbacks that started once
    // still write to the live values.
    val zoomScale = remember { mutableStateOf(1f) }
    val panOffset = remember { mutableStateOf(Offset.Zero) }

    Box(
        modifier
            .clipToBounds()
            .onSizeChanged { size = it }
            .pointerInput(Unit) {
                // Keyed on Unit, so this detector never restarts; pinch zoom is clamped to 0.5–40
                // and drag adds raw pixels to the pan.
                detectTransformGestures { _, pan, zoom, _ ->
                    zoomScale.value = (zoomScale.value * zoom).coerceIn(0.5f, 40f)
                    panOffset.value += pan
                }
            }
            .onPointerEvent(PointerEventType.Scroll) { event ->
                val factor = if (event.changes.first().scrollDelta.y < 0) 1.2f else 1 / 1.2f
                zoomScale.value = (zoomScale.value * factor).coerceIn(0.5f, 40f)
            }
            .pointerInput(vm, projected, bounds, block = MapTapGestureHandler(bounds, projected, vm, latestBaseScale, zoomScale, panOffset)),
    ) {
        // Reads the zoom and pan state while drawing, so gestures redraw the canvas.
        Canvas(Modifier.fillMaxSize()) {
            // Recomputed on each draw from the latest base scale and zoom.
            val scale = latestBaseScale.value * zoomScale.value
            // Puts the centre of the bounds at the canvas centre, scales around it, then adds the
            // pan; a point at the bounds' centre lands exactly on the canvas centre plus the pan.
            val toScreen = { p: Offset -> (p - bounds.center) * scale + center + panOffset.value }
            projected.forEach { pl ->
                val path = Path().apply {
                    // Even-odd filling leaves any ring nested inside another ring of the same lot
                    // unfilled.
                    fillType = PathFillType.EvenOdd
                    pl.rings.forEach { ring ->
                        ring.forEachIndexed { i, p -> toScreen(p).let { if (i == 0) moveTo(it.x, it.y) else lineTo(it.x, it.y) } }
                        close()
                    }
                }
                // Selection is checked against all selected ids, not just the shown ones.
                val isSelected = pl.lot.propId in selected
                // Sections missing from the colour map fall back to light grey.
                drawPath(path, lotSectionColors[pl.lot.section] ?: Color.LightGray)
                drawPath(path, if (isSelected) Color.Red else Color.DarkGray, style = Stroke(if (isSelected) 3f else 1f))
                // Markers are placed only from the first ring; a lot with no ring gets fill and
                // outline but no markers.
                val ring = pl.rings.firstOrNull().orEmpty()
                if (ring.isEmpty()) return@forEach
                // The marker anchor is the plain average of the first ring's vertices, summed as
                // doubles to reduce float rounding, not an area centroid.
                val mid = toScreen(Offset(ring.sumOf { it.x.toDouble() }.toFloat() / ring.size, ring.sumOf { it.y.toDouble() }.toFloat() / ring.size))
                // Both Facebook-related markers sit 8 px left of the anchor, and the rental marker
                // 8 px right.
                if (showFacebookIcons && pl.lot.propId in facebookIds) drawCircle(Color(0xFF1877F2), 6f, mid - Offset(8f, 0f))
                // Drawn at the same spot after the first Facebook marker, so this one is the one
                // visible when a lot is in both sets.
                if (showFacebookIcons && pl.lot.propId in section5Ids) drawCircle(Color(0xFF42B72A), 6f, mid - Offset(8f, 0f))
                // Follows its own toggle, independent of the Facebook toggle.
                if (showStrIcons && pl.lot.propId in strIds) drawCircle(Color(0xFFFF5A5F), 6f, mid + Offset(8f, 0f))
            }
        }
        // The card is a sibling of the canvas, so it stays fixed at the bottom-left corner while
        // the map pans and zooms.
        Card(Modifier.align(Alignment.BottomStart).padding(8.dp), content = LotsSingletons.`lambda$_1034473255`)
    }
}
