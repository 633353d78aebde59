/*
 * Wraps the foundation scrollbars so that callers pass a scroll state instead of an adapter. Each
 * overload remembers an adapter for its state and stretches the bar along its axis. Three vertical
 * overloads cover ScrollState, LazyListState and LazyGridState, and one horizontal overload takes
 * ScrollState.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun VerticalScrollbar(
    modifier: Modifier,
    scrollState: ScrollState
) {
    // The fully qualified name calls the foundation composable rather than this file's overload of
    // the same name. fillMaxHeight is applied after the caller's modifier.
    androidx.compose.foundation.VerticalScrollbar(
        adapter = rememberScrollbarAdapter(scrollState),
        modifier = modifier.fillMaxHeight()
    )
}

@Composable
fun VerticalScrollbar(
    modifier: Modifier,
    lazyListState: LazyListState
) {
    androidx.compose.foundation.VerticalScrollbar(
        adapter = rememberScrollbarAdapter(lazyListState),
        modifier = modifier.fillMaxHeight()
    )
}

@Composable
fun VerticalScrollbar(
    modifier: Modifier,
    lazyGridState: LazyGridState
) {
    androidx.compose.foundation.VerticalScrollbar(
        adapter = rememberScrollbarAdapter(lazyGridState),
        modifier = modifier.fillMaxHeight()
    )
}

@Composable
fun HorizontalScrollbar(
    modifier: Modifier,
    scrollState: ScrollState
) {
    androidx.compose.foundation.HorizontalScrollbar(
        adapter = rememberScrollbarAdapter(scrollState),
        modifier = modifier.fillMaxWidth()
    )
}
