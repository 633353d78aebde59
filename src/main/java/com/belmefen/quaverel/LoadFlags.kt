/*
 * Suspend, module-internal wrapper returning the repository's getFlaggedItems result directly.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

internal suspend fun loadFlags(repo: FirebaseRepository) = repo.getFlaggedItems()
