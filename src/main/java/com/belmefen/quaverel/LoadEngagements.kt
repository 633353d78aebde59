/*
 * Must be awaited in a coroutine; passes through getAllEngagements' result as-is.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

internal suspend fun loadEngagements(repo: FirebaseRepository) = repo.getAllEngagements()
