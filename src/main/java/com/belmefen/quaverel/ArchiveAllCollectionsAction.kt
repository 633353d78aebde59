/*
 * Callable wrapper that runs archiveAllCollections against its one repository and returns the
 * resulting strings.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

class ArchiveAllCollectionsAction(private val archiveRepo: FirebaseRepository) {
    suspend operator fun invoke(): List<String> = archiveAllCollections(archiveRepo)
}
