package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.CommunityAccount
import com.belmefen.quaverel.model.CommunityPlatform
import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.model.LotOwner
import com.belmefen.quaverel.model.MasterListHousehold
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.ShortTermRental
import com.belmefen.quaverel.model.UserProfile
import java.util.Locale

// Words that mark an owner name as an organization rather than a person;
// such owners yield no name pairs for matching.
private val ORGANIZATION_OWNER_WORDS =
    setOf(
        "INC", "LLC", "LP", "LTD", "CORP", "CORPORATION", "ASSN", "ASSOCIATION",
        "CHURCH", "HOLDINGS", "PROPERTIES", "INVESTMENTS", "PARTNERS", "PARTNERSHIP",
        "DISTRICT", "COUNTY",
    )

// Street-type words — stripped when normalising a situs address so
// "123 W Main Rd" and "123 Main Road" compare equal.
private val STREET_TYPE_SUFFIXES =
    setOf(
        "RD", "ROAD", "DR", "DRIVE", "LN", "LANE", "CT", "COURT", "CIR", "CIRCLE",
        "TRL", "TRAIL", "ST", "STREET", "BLVD", "BOULEVARD", "AVE", "AVENUE",
        "PL", "PLACE", "LOOP", "COVE", "CV", "PASS", "WAY", "TER", "TERRACE",
        "PKWY", "PARKWAY",
    )

// Directional tokens, dropped from an address when they are its second or last token.
private val DIRECTIONAL_TOKENS = setOf("N", "S", "E", "W", "NORTH", "SOUTH", "EAST", "WEST")

internal fun buildLotOwners(
    lots: List<Lot>,
    query: String,
    accounts: List<CommunityAccount>,
): List<LotOwner> {
    // The query is normalized like owner names and addresses so extra spaces in it do not stop a
    // match; an empty query keeps every owner.
    val normalizedQuery = query.normalizeWhitespace()
    // Group any Facebook accounts already bound to a parcel by that parcel's propId,
    // so each LotOwner can carry only its own resident profiles.
    val facebookByPropId = accounts.facebookAccounts().groupBy { it.propId }
    // Lots are grouped by whitespace-normalized owner name, so owner names differing only in
    // spacing merge into one LotOwner; lots with no or blank owner name are left out.
    return lots
        .mapNotNull { lot -> lot.ownerName?.normalizeWhitespace()?.takeIf { it.isNotEmpty() }?.let { it to lot } }
        .groupBy({ it.first }, { it.second })
        .map { (name, ownedLots) ->
            LotOwner(
                name = name,
                lots = ownedLots.sortedBy { it.situsAddress.orEmpty() },
                residents =
                    ownedLots
                        .flatMap { facebookByPropId[it.propId].orEmpty() }
                        .distinctBy { it.name },
            )
        }
        .filter { owner ->
            normalizedQuery.isEmpty() ||
                owner.name.contains(normalizedQuery, ignoreCase = true) ||
                owner.lots.any {
                    it.situsAddress
                        ?.normalizeWhitespace()
                        ?.contains(normalizedQuery, ignoreCase = true) == true
                }
        }
        .sortedBy { it.name.lowercase() }
}

/**
 * Prop ids of the parcels flagged as short-term rentals. Each listing is resolved
 * through its [Property] section and lot numbers first; when that yields no parcels,
 * the listing's street address is matched against [Lot.situsAddress] instead.
 */
internal fun strLotPropIds(
    lots: List<Lot>,
    strs: List<ShortTermRental>,
    properties: Map<String, Property>,
): Set<String> {
    if (strs.isEmpty()) return emptySet()
    val lotsBySectionLot = lots.groupBySectionLot()
    val lotsByAddress = lots.groupByNormalizedAddress()
    val propIds = mutableSetOf<String>()
    strs.forEach { str ->
        val listingLots =
            properties[str.address]
                ?.let { property ->
                    property.lot.flatMap { lotNum -> lotsBySectionLot[property.section to lotNum].orEmpty() }
                }
                .orEmpty()
        // Address matching is a fallback only; a listing whose section and lot numbers resolve to
        // any parcel never also adds parcels by address.
        val resolved = listingLots.ifEmpty { lotsByAddress[normalizeStreetAddress(str.address)].orEmpty() }
        resolved.forEach { propIds += it.propId }
    }
    return propIds
}

private fun List<Lot>.groupBySectionLot(): Map<Pair<Int, Int>, List<Lot>> =
    this
        .flatMap { lot -> lot.lotNumbers.map { lotNum -> (lot.section to lotNum) to lot } }
        .groupBy({ it.first }, { it.second })

/**
 * The street address of the [Property] each parcel belongs to, keyed by prop id.
 * Parcels are matched to properties by section and lot number; the first property
 * found for a parcel wins.
 */
internal fun propertyAddressByPropId(
    lots: List<Lot>,
    properties: Map<String, Property>,
): Map<String, String> {
    val lotsBySectionLot = lots.groupBySectionLot()
    return buildMap {
        properties.values.forEach { prop ->
            prop.lot.forEach { lotNum ->
                lotsBySectionLot[prop.section to lotNum].orEmpty().forEach { lot ->
                    getOrPut(lot.propId) { prop.address }
                }
            }
        }
    }
}

/** Facebook accounts bound to a parcel (non-empty prop id). */
internal fun List<CommunityAccount>.facebookAccounts(): List<CommunityAccount> =
    filter { it.platform == CommunityPlatform.Facebook && it.propId.isNotEmpty() }

/** Property IDs that have at least one bound Facebook resident profile. */
internal fun List<CommunityAccount>.facebookPropIds(): Set<String> =
    facebookAccounts().mapTo(mutableSetOf()) { it.propId }

/**
 * Binds each Facebook [members] entry to parcels. A member's parcels are the union of
 * those found through the Master List households, through the assessor owner names,
 * and through the claimed addresses of signed-in users with the same name. When all
 * of these are empty, a single parcel matched by surname alone is used. A member
 * that matches no parcel is returned once with an empty prop id; otherwise one copy
 * is returned per matched prop id.
 */
internal fun matchFacebookMembers(
    members: List<CommunityAccount>,
    lots: List<Lot>,
    households: List<MasterListHousehold>,
    users: List<UserProfile>,
): List<CommunityAccount> {
    val lotOwnerNames = lots.map { it to ownerNamePairs(it.ownerName) }
    val lotsByAddress = lots.groupByNormalizedAddress()
    val masterListLots = masterListResidentLots(households, lotsByAddress)
    return members.flatMap { member ->
        val tokens = member.name.nameTokens()
        // Master List keys are (surname, first name), so each token after the first is tried as a
        // surname with tokens[0] as the first name; a one-token name gives no lookup.
        val masterListPropIds = tokens
            .takeIf { it.size >= 2 }
            ?.drop(1)
            ?.flatMapTo(mutableSetOf()) { surname -> masterListLots[surname to tokens[0]].orEmpty() }
            .orEmpty()
        val ownerNamePropIds = lotOwnerNames
            .filter { (_, pairs) -> memberMatchesOwner(member.name, pairs) }
            .map { (lot, _) -> lot.propId }
        val signedInPropIds =
            users
                .filter { user -> "${user.firstName} ${user.lastName}".nameTokens() == tokens }
                .flatMap { it.claimedProperties }
                .flatMap { address -> lotsByAddress[normalizeStreetAddress(address)].orEmpty() }
                .map { it.propId }
        // The surname-only fallback runs only when all three exact sources found nothing, and is
        // used only if exactly one parcel matches; two parcels sharing a surname give no binding
        // rather than a guess.
        val propIds = (masterListPropIds + ownerNamePropIds + signedInPropIds).ifEmpty {
            surnameMatchedLots(tokens, lotOwnerNames)
                .singleOrNull()
                ?.let { setOf(it.propId) }
        }
            .orEmpty()
            .ifEmpty { setOf("") }
        // One copy of the member per prop id; a member matching three parcels yields three
        // accounts that differ only in propId.
        propIds.map { member.copy(propId = it) }
    }
}

/**
 * Lots whose owner name pairs use one of the member's tokens after the first as a
 * surname.
 */
internal fun surnameMatchedLots(
    memberTokens: List<String>,
    lotOwnerNames: List<Pair<Lot, Set<Pair<String, String>>>>,
): List<Lot> {
    val memberSurnames = memberTokens.drop(1).toSet()
    if (memberSurnames.isEmpty()) return emptyList()
    return lotOwnerNames
        .filter { (_, pairs) -> pairs.any { (surname, _) -> surname in memberSurnames } }
        .map { it.first }
}

/**
 * Lots with no situs address are skipped and can never be matched by address.
 */
private fun List<Lot>.groupByNormalizedAddress(): Map<String, List<Lot>> =
    this
        .filter { it.situsAddress != null }
        .groupBy { normalizeStreetAddress(it.situsAddress!!) }

/**
 * Maps each Master List resident's (surname, first name) pair to the prop ids of the
 * parcels their household's addresses resolve to. Households whose addresses resolve
 * to no parcel are skipped. Each `&`-separated first-name segment pairs its first word
 * with every household surname and with any further words of that segment.
 */
private fun masterListResidentLots(
    households: List<MasterListHousehold>,
    lotsByAddress: Map<String, List<Lot>>,
): Map<Pair<String, String>, Set<String>> {
    val residentLots = mutableMapOf<Pair<String, String>, MutableSet<String>>()
    households.forEach { household ->
        val propIds =
            household.addresses
                .flatMap { lotsByAddress[normalizeStreetAddress(it)].orEmpty() }
                .map { it.propId }
        // Only households whose addresses resolve to parcels contribute, so an unknown address
        // never creates an empty set under a name key.
        if (propIds.isNotEmpty()) {
            val householdSurnames = household.lastName.nameTokens()
            household.firstNames
                .split('&')
                .map { it.nameTokens() }
                .filter { it.isNotEmpty() }
                .forEach { parts ->
                    val first = parts[0]
                    // Words after the first name in a segment count as extra surnames.
                    val surnames = householdSurnames + parts.drop(1)
                    surnames.forEach { surname ->
                        residentLots.getOrPut(surname to first) { mutableSetOf() }.addAll(propIds)
                    }
                }
        }
    }
    return residentLots
}

/** Number of distinct names among the accounts bound to a parcel. */
internal fun List<CommunityAccount>.matchedMemberCount(): Int =
    filter { it.propId.isNotEmpty() }.distinctBy { it.name }.size

/** True when this is the unbound Facebook entry for [memberName]. */
internal fun CommunityAccount.isUnmatchedFacebook(
    memberName: String,
): Boolean =
    platform == CommunityPlatform.Facebook &&
        name == memberName &&
        propId.isEmpty()

/** Upper-case alphabetic tokens of a person's name, stripped of punctuation. */
internal fun String.nameTokens(): List<String> =
    this
        .uppercase()
        .replace("'", "")
        .replace("’", "")
        .split(Regex("[^A-Z]+"))
        .filter { it.isNotEmpty() }

/**
 * (surname, first name) pairs read from an assessor owner name of the form
 * `"SURNAME First [...] [& ...]"`:
 *  - the **primary** pair is the listed surname + the primary first name
 *  - each co-owner segment yields (surname, its first word)
 *  - a co-owner segment of two or more words also yields (its first word, its second word)
 *
 * Organization owners and names whose first segment has fewer than two words yield
 * no pairs.
 */
internal fun ownerNamePairs(ownerName: String?): Set<Pair<String, String>> {
    // Any organization word anywhere in the name, including a co-owner segment, discards every
    // pair for that owner.
    if (ownerName.isOrganizationOwner()) return emptySet()
    val parts = ownerName.orEmpty().split('&')
        .map { it.nameTokens() }
        .filter { it.isNotEmpty() }
    // The first segment must hold at least a surname and a first name; "SMITH & JOHN" yields no
    // pairs at all, even for the co-owner.
    val primary = parts.firstOrNull()?.takeIf { it.size >= 2 } ?: return emptySet()
    val surname = primary[0]
    val pairs = mutableSetOf(surname to primary[1])
    parts.drop(1).forEach { part ->
        pairs += surname to part[0]
        // A two-word co-owner segment is also read as its own surname and first name, so "SMITH
        // JOHN & JONES MARY" adds (JONES, MARY).
        if (part.size >= 2) pairs += part[0] to part[1]
    }
    return pairs
}

private fun String?.isOrganizationOwner(): Boolean =
    (this ?: "").nameTokens().any { it in ORGANIZATION_OWNER_WORDS }

/**
 * True when the member's first name token and one of their later tokens form one of
 * the owner's (surname, first name) pairs.
 */
private fun memberMatchesOwner(
    memberName: String,
    ownerPairs: Set<Pair<String, String>>,
): Boolean {
    val tokens = memberName.nameTokens()
    if (tokens.size < 2) return false
    val first = tokens[0]
    val residentSurnames = tokens.drop(1).toSet()
    // The member's first token must be the owner's first name; any later token may be the surname,
    // which lets middle names and hyphen-split surnames still match.
    return ownerPairs.any { (surname, name) -> name == first && surname in residentSurnames }
}

/** Trims the string and collapses runs of whitespace to single spaces. */
internal fun String.normalizeWhitespace(): String = trim().replace(Regex("\\s+"), " ")

/**
 * Collapses a situs address to a comparison key: street part only (everything after the first
 * comma dropped), upper-cased, periods stripped, [DIRECTIONAL_TOKENS] in the second or last
 * position removed, and a trailing [STREET_TYPE_SUFFIXES] word removed. So
 * "123 W Main Rd, Springfield" and "123 Main Road" both reduce to "123 MAIN".
 */
private fun normalizeStreetAddress(raw: String): String {
    // Everything after the first comma is dropped, so a city or state suffix never affects the
    // key; "123 Main Rd, Springfield" keys as "123 MAIN".
    val streetPart = raw.substringBefore(',').trim()
    val tokens =
        streetPart.uppercase()
            .replace(".", "")
            .split(Regex("\\s+"))
            .filter { it.isNotBlank() }
    // drop a direction token in second or last position
    val withoutInternalDirs =
        tokens.filterIndexed { i, t ->
            !(t in DIRECTIONAL_TOKENS && (i == 1 || i == tokens.lastIndex))
        }
    // strip trailing street-type suffix
    val withoutSuffix =
        if (withoutInternalDirs.lastOrNull() in STREET_TYPE_SUFFIXES) {
            // Only one trailing street-type word is removed, so "MAIN ST RD" keys as "MAIN ST".
            withoutInternalDirs.dropLast(1)
        } else {
            withoutInternalDirs
        }
    return withoutSuffix.joinToString(" ")
}
