/*
 * Suspending use case that fetches every admin action log from the repository in one call.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.AdminActionLog

class LoadAdminActions(private val repo: FirebaseRepository) {
    suspend operator fun invoke(): List<AdminActionLog> = repo.getAllAdminActions()
}
