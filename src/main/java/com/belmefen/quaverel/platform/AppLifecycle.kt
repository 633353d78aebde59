package com.belmefen.quaverel.platform

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// Desktop has no foreground/background events; a single tick is emitted so
// shared code can run its re-fetch once without branching on platform.
fun appForegroundTicks(): Flow<Unit> = flowOf(Unit)
