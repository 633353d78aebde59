package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/** Categorie d'une annonce */
@Serializable
enum class AnnouncementType { General, Meeting, Alert }
