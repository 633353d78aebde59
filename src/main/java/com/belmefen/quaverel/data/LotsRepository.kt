package com.belmefen.quaverel.data

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.lots_community_accounts_read_failed
import quaverel.composeapp.generated.resources.lots_community_accounts_save_failed
import quaverel.composeapp.generated.resources.lots_master_list_missing_column
import com.belmefen.quaverel.model.CommunityAccount
import com.belmefen.quaverel.model.CommunityPlatform
import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.model.MasterListHousehold
import com.belmefen.quaverel.platform.platform
import com.belmefen.shared.core.parseCsv
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.jetbrains.compose.resources.getString
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.time.Clock

object LotsRepository {
    private const val RESOURCE_PATH = "files/lots/sunset_canyon_lots.geojsonl"

    // Bundled copy is only the first-run seed; a previous save overrides it, preserving any edits.
    private const val COMMUNITY_ACCOUNTS_FILE = "communityPlatforms.json"
    private const val COMMUNITY_ACCOUNTS_PATH = "files/lots/$COMMUNITY_ACCOUNTS_FILE"

    private const val FACEBOOK_MAIN_GROUP_PATH = "Documents/Personal/SCLA/Lots/SunsetCanyonFBMembers.txt"
    private const val FACEBOOK_SECTION5_GROUP_PATH = "Documents/Personal/SCLA/Lots/Section5_FacebookMembers_260928.txt"

    // Status line that follows a member's name in a Facebook group member export.
    private val facebookMemberStatusLine = Regex("""^(Joined|Added by|Created group)""")
    private val facebookExactDate = Regex("""on ([A-Za-z]+) (\d{1,2}), (\d{4})""")
    private val facebookRelativeDate = Regex("""(\d+|an?) (hour|day|week|month|year)s? ago""")

    private val communityAccountsJson = Json { prettyPrint = true }

    const val MASTER_LIST_FILE = "membership.csv"

    suspend fun loadCommunityAccounts(): List<CommunityAccount> {
        // When a saved copy exists but cannot be read, this throws instead of falling back to the
        // bundled seed, so saved edits are never silently replaced.
        val bytes = if (platform.fileExists(COMMUNITY_ACCOUNTS_FILE)) {
            platform.readBytesFromFilesDir(COMMUNITY_ACCOUNTS_FILE)
                ?: throw IllegalStateException(getString(Res.string.lots_community_accounts_read_failed, COMMUNITY_ACCOUNTS_FILE))
        } else {
            Res.readBytes(COMMUNITY_ACCOUNTS_PATH)
        }
        return communityAccountsJson.decodeFromString<List<CommunityAccount>>(bytes.decodeToString())
    }

    // Persist the full set of community accounts to app-private storage so the next load returns it instead of
    // re-reading the bundled seed.
    suspend fun saveCommunityAccounts(accounts: List<CommunityAccount>) {
        val bytes = communityAccountsJson.encodeToString(ListSerializer(CommunityAccount.serializer()), accounts).encodeToByteArray()
        // A null result from the platform means the write failed.
        if (platform.saveBytesToFilesDir(COMMUNITY_ACCOUNTS_FILE, bytes) == null) {
            throw IllegalStateException(getString(Res.string.lots_community_accounts_save_failed, COMMUNITY_ACCOUNTS_FILE))
        }
    }

    // The HOA master list, if membership.csv has been copied into app storage. null = not configured; an empty list
    // means the file is present but held no usable rows.
    suspend fun loadMasterList(): List<MasterListHousehold>? {
        if (!platform.fileExists(MASTER_LIST_FILE)) return null
        val bytes = platform.readBytesFromFilesDir(MASTER_LIST_FILE)
            ?: throw IllegalStateException(getString(Res.string.lots_community_accounts_read_failed, MASTER_LIST_FILE))
        // The first CSV row is discarded, so the row after it is read as the header.
        val lines = bytes.decodeToString().removePrefix("\uFEFF").parseCsv().drop(1)  // drop UTF-8 BOM, split rows
        val header = lines.firstOrNull() ?: return emptyList()
        val col = mutableMapOf<String, Int>()
        for (name in listOf("LastName", "FirstName", "Address", "StNumber", "StName", "State")) {
            val index = header.indexOf(name)
            // Every listed column must be present by exact name; a missing one fails the whole
            // load rather than yielding partial households.
            if (index < 0) throw IllegalStateException(getString(Res.string.lots_master_list_missing_column, MASTER_LIST_FILE, name))
            col[name] = index
        }
        // For example, if State is column 7, lot numbers are read from column 8.
        val lotIndex = col.getValue("State") + 1  // the unnamed column after State holds the lot number(s)
        return lines.drop(1).mapNotNull { row ->
            val lastName = row.cell(col.getValue("LastName"))
            // Rows without a last name are skipped, which also drops blank trailing rows.
            if (lastName.isEmpty()) return@mapNotNull null
            // A street number of "0" is treated as no property address, so only the mailing
            // address and lot cell remain.
            val streetNumber = row.cell(col.getValue("StNumber")).takeIf { it.isNotEmpty() && it != "0" }
            val propertyAddress = streetNumber?.let { "$it ${row.cell(col.getValue("StName"))}" }
            MasterListHousehold(
                lastName = lastName,
                firstNames = row.cell(col.getValue("FirstName")),
                addresses = listOfNotNull(propertyAddress, row.cell(col.getValue("Address")), row.cell(lotIndex)).filter { it.isNotEmpty() },
            )
        }
    }

    // Column value with any "(...)" annotation stripped, trimmed. "" when the column is absent.
    private fun List<String>.cell(index: Int) = (getOrNull(index) ?: "").replace(parentheticalNote, "").trim()

    // Both Facebook member-list exports as CommunityAccount rows. Members found only in the Section 5 export are
    // flagged as such, and duplicates by name are dropped.
    fun loadFacebookMembers(): List<CommunityAccount> {
        // Today is computed once so both exports resolve relative dates against the same day.
        val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
        val mainGroup = parseFacebookMembers(
            platform.readBytesFromHomeDir(FACEBOOK_MAIN_GROUP_PATH).decodeToString().lines(), today,
        )
        // Keep only Section 5 members not already in the main group.
        val mainGroupNames = mainGroup.map { it.name }.toSet()
        val section5GroupOnly = parseFacebookMembers(
            platform.readBytesFromHomeDir(FACEBOOK_SECTION5_GROUP_PATH).decodeToString().lines(), today,
        ).filter { it.name !in mainGroupNames }.map { it.copy(section5GroupOnly = true) }
        // distinctBy also removes repeated names within the main group itself; the first
        // occurrence wins.
        return (mainGroup + section5GroupOnly).distinctBy { it.name }
    }

    // A member is a name line followed by a status line ("Joined", "Added by ...", "Created group"). A bare "Joined"
    // has its date on the following line; otherwise the date is read from the status line itself.
    private fun parseFacebookMembers(lines: List<String>, today: LocalDate): List<CommunityAccount> =
        lines.indices.filter { it > 0 && facebookMemberStatusLine.containsMatchIn(lines[it]) }.mapNotNull { statusIndex ->
            val name = lines[statusIndex - 1].trim().takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            val statusLine = lines[statusIndex]
            // A bare "Joined" line carries no date, so the next line is read, or "" at the end of
            // the file, which gives no date.
            val dateLine = if (statusLine.trim() == "Joined") lines.getOrElse(statusIndex + 1) { "" } else statusLine
            // An undated member still gets a row, with joined "" and joinedApproximate false.
            val (joined, approximate) = parseFacebookJoinDate(dateLine, today)
            CommunityAccount(
                propId = "",
                platform = CommunityPlatform.Facebook,
                name = name,
                joined = joined?.toString() ?: "",
                joinedApproximate = approximate,
            )
        }

    // Returns (joinDate, approximate). Exact ("on September 28, 2026") -> that date, approximate=false.
    // "N <units> ago" -> a date N units before today, approximate=true. Anything else -> (null, false).
    private fun parseFacebookJoinDate(line: String, today: LocalDate): Pair<LocalDate?, Boolean> {
        facebookExactDate.find(line)?.destructured?.let { (monthName, day, year) ->
            val month = Month.entries.firstOrNull { it.name.equals(monthName, ignoreCase = true) }
            // An unknown month name falls through to the relative-date check. A known month with
            // an impossible day, such as 31 for September, throws from LocalDate.
            if (month != null) return LocalDate(year.toInt(), month, day.toInt()) to false
        }
        facebookRelativeDate.find(line)?.destructured?.let { (countText, unit) ->
            val count = countText.toIntOrNull() ?: 1  // "a day ago" / "an hour ago" -> 1
            val date = when (unit) {
                "hour" -> today
                "day" -> today.minus(count, DateTimeUnit.DAY)
                "week" -> today.minus(count, DateTimeUnit.WEEK)
                "month" -> today.minus(count, DateTimeUnit.MONTH)
                else -> today.minus(count, DateTimeUnit.YEAR)
            }
            // Relative dates are always flagged approximate, since the export rounds them.
            return date to true
        }
        return null to false
    }

    suspend fun loadLots(): List<Lot> {
        val content = Res.readBytes(RESOURCE_PATH).decodeToString()
        var skipped = 0
        val lots = content.lineSequence()
            .filter { it.isNotBlank() }
            .mapNotNull { runCatching { parseFeature(it) }.getOrElse { skipped++; null } }
            .toList()
        if (skipped > 0) println("LotsRepository: skipped $skipped malformed lot feature(s)")
        return lots
    }

    private fun parseFeature(line: String): Lot {
        // One GeoJSON Feature per line. Prop_ID, GEO_ID, properties, geometry and coordinates are
        // required; the other properties may be absent or JSON null.
        val root = Json.Default.parseToJsonElement(line).jsonObject
        val props = root["properties"]!!.jsonObject
        val geometry = root["geometry"]!!.jsonObject
        val coordinates = geometry["coordinates"]!!.jsonArray.map { polygon ->
            polygon.jsonArray.map { ring ->
                ring.jsonArray.map { point ->
                    val pair = point.jsonArray
                    // Each point is [longitude, latitude], kept as first/second in that order;
                    // acresOf relies on second being latitude.
                    pair[0].jsonPrimitive.double to pair[1].jsonPrimitive.double
                }
            }
        }
        val propId = props["Prop_ID"]!!.jsonPrimitive.content
        return Lot(
            propId = propId,
            geoId = props["GEO_ID"]!!.jsonPrimitive.content,
            ownerName = props["OWNER_NAME"]?.takeIf { it !is JsonNull }?.jsonPrimitive?.content,
            situsAddress = props["SITUS_ADDR"]?.takeIf { it !is JsonNull }?.jsonPrimitive?.content,
            polygons = coordinates,
            acres = acresOf(coordinates),
            section = props["Section"]?.takeIf { it !is JsonNull }?.jsonPrimitive?.int ?: 0,
            lotNumbers = legalDescLotNumbers(props["LEGAL_DESC"]?.takeIf { it !is JsonNull }?.jsonPrimitive?.content),
        )
    }

    // "LGL Block F, *LOT 144, ..." -> [144]; "LOTS 1&2, BLK A, ..." -> [1, 2]; "LOTS 3-5" -> [3, 4, 5].
    // Letter suffixes on lot numbers are dropped.
    private fun legalDescLotNumbers(legalDesc: String?): List<Int> {
        val lotList = legalDesc?.let { legalDescLots.find(it)?.groupValues?.get(1) } ?: return emptyList()
        // The suffix is stripped before splitting, so "2-R&3" becomes "2&3" and the "-" of the
        // suffix is not read as a range.
        val cleaned = lotList.replace(lotLetterSuffix, "$1")  // "2-R" -> "2"
        return cleaned.split('&')
            .flatMap { part ->
                val nums = part.split('-').mapNotNull { it.trim().toIntOrNull() }
                // Expand a two-number span only when it is a small range, so a parcel suffix like "2-70012" is
                // never expanded into thousands of lots.
                if (nums.size == 2 && nums[1] - nums[0] in 1..MAX_LOT_RANGE) (nums[0]..nums[1]).toList()
                else nums  // otherwise keep the numbers as-is
            }
    }

    // Planar shoelace area in acres. Each polygon (outer ring + optional hole rings) is projected to an
    // equirectangular meters frame anchored at the midpoint of the lot's latitude range, then holes are subtracted
    // from the outer ring.
    private fun acresOf(coordinates: List<List<List<Pair<Double, Double>>>>): Double {
        val allPoints = coordinates.asSequence().flatten().flatten()
        val lats = allPoints.map { it.second }.toList()
        // Metres per degree of longitude shrink with the cosine of latitude, so one scale is taken
        // from the lot's mid-latitude. At 30° it is 111,320 × 0.866 ≈ 96,410 m per degree. A lot
        // with no points returns 0.0 here, before any area is summed.
        val lonScale = 111_320.0 * cos(((lats.minOrNull() ?: return 0.0) + lats.maxOrNull()!!) / 2.0 * PI / 180.0)
        val areaSquareMeters = coordinates.sumOf { polygon ->
            val rings = polygon.map { ring -> ring.map { it.first * lonScale to it.second * 111_320.0 } }
            (rings.firstOrNull()?.let { ringArea(it) } ?: 0.0) - rings.drop(1).sumOf { ringArea(it) }
        }
        return areaSquareMeters / 4046.8564224  // one acre = 4046.8564224 m^2
    }

    private fun ringArea(points: List<Pair<Double, Double>>): Double {
        // Fewer than three points enclose no area.
        if (points.size < 3) return 0.0
        var sum = 0.0
        for (i in points.indices) {
            val (x1, y1) = points[i]
            // The modulo wraps the last point back to the first, closing the ring. GeoJSON rings
            // already repeat their first point, so that closing edge adds x*y - x*y = 0 and does
            // not count twice.
            val (x2, y2) = points[(i + 1) % points.size]
            sum += x1 * y2 - x2 * y1
        }
        // abs makes the result independent of winding order, so clockwise and counter-clockwise
        // rings both give positive area. This is why holes are subtracted explicitly in acresOf.
        return abs(sum) / 2.0
    }

    // "LTS 11 & 12" / "LT 4" / "LOT 133" -> group 1 is the lot-number list, with optional letter suffixes and
    // "-" or "&" separators.
    private val legalDescLots = Regex("""\bLO?TS?\s+(\d+(?:-?[A-Z]\b)?(?:\s*[-&]\s*\d+(?:-?[A-Z]\b)?)*)""", RegexOption.IGNORE_CASE)
    private val lotLetterSuffix = Regex("""(\d+)-?[A-Z]\b""", RegexOption.IGNORE_CASE)
    /**
     * For example, "3-5" expands to [3, 4, 5], "3-9" stays [3, 9], and a reversed "5-3" also stays
     * as-is.
     */
    private const val MAX_LOT_RANGE = 5  // widest span expanded into individual lots; wider spans are kept as-is

    // "(...)" annotations stripped from master-list cells
    private val parentheticalNote = Regex("""\(.*?\)""")
}
