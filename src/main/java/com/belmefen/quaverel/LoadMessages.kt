/*
 * Callable only from a coroutine; the result type is inferred from getAllMessages.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

internal suspend fun loadMessages(repo: FirebaseRepository) = repo.getAllMessages()
