package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

/**
 * Only reachable from this file; must be awaited inside a coroutine.
 */
private suspend fun loadGroups(repo: FirebaseRepository) = repo.getAllGroups()
