package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

/**
 * Private at top level, so visible only inside this file.
 */
private suspend fun loadFeedback(repo: FirebaseRepository) = repo.getAllFeedback()
