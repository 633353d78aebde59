package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

/**
 * File-private and suspend: only callable from a coroutine within this file.
 */
private suspend fun loadDiscussions(repo: FirebaseRepository) = repo.getAllRawDiscussions()
