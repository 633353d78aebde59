/*
 * Module-internal suspend wrapper whose result type follows the repository's getAllEditLogs.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

internal suspend fun loadEdits(repo: FirebaseRepository) = repo.getAllEditLogs()
