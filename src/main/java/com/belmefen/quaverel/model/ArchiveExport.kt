package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/**
 * Format d'export/import de l'archive.
 */
@Serializable
data class ArchiveExport(
    val rejectedGroups: List<RejectedGroupArchive>,
    val deletedDiscussions: List<Discussion>,
    val deletedUsers: List<DeletedUserArchive>,
    val deletedPolls: List<ArchivedPoll>
)
