/*
 * Declares one lazily built StringResource per text key as an extension property on Res.string,
 * and copies them all into a map the caller supplies, keyed by name. On first read, each property
 * builds a StringResource with a single ResourceItem. That item points at a byte range, given as
 * offset and size, inside the shared strings.commonMain.cvr file under the MD prefix. The
 * resources library reads that range when the text is needed. _collectCommonMainString2Resources
 * reads every property in turn, so one call initializes all 100 delegates and fills the map. The
 * property name, the id suffix, the key and the map key spell the same text and must stay
 * identical.
 */
package quaverel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * MD is the folder prefix that every ResourceItem path below is built from, so each path ends up
 * as MD followed by values/strings.commonMain.cvr. Changing MD points all 100 entries at a
 * different file at once but leaves every offset and size as it is. Those numbers would then index
 * into that other file, so they must still fit it.
 */
private const val MD: String = "composeResources/quaverel.composeapp.generated.resources/"

@delegate:ResourceContentHash(585397242)
internal val Res.string.directory_sort_first: StringResource by lazy {
      // The item covers bytes 11784 through 11831 of the file, since 11784 + 48 − 1 = 11831. The
      // qualifier set is empty, so the item has no locale, theme or density condition. As the only
      // item, it is the candidate for every environment. The id is the key prefixed with string:,
      // the same pattern every entry in this file keeps.
      org.jetbrains.compose.resources.StringResource(
    id = "string:directory_sort_first", 
    key = "directory_sort_first",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11784, 48)),
  )
}

/**
 * This range starts at 11833. The previous range stops just before 11784 + 48 = 11832, so exactly
 * one byte lies between the two. The same one-byte spacing holds between each pair of ranges that
 * follow one another in the file.
 */
@delegate:ResourceContentHash(-732163075)
internal val Res.string.directory_sort_last: StringResource by lazy {
      // This range covers bytes 11833 through 11875 (11833 + 43 − 1). Nothing in this file checks
      // offset or size against the .cvr file itself, so both numbers must be changed together with
      // the file's contents.
      org.jetbrains.compose.resources.StringResource(
    id = "string:directory_sort_last", 
    key = "directory_sort_last",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11833, 43)),
  )
}

/**
 * The offsets are absolute positions in the file, not distances from the previous entry.
 * Reordering or removing declarations here therefore needs no change to any other entry's numbers.
 */
@delegate:ResourceContentHash(-1592840684)
internal val Res.string.directory_sort_section: StringResource by lazy {
      // This range reads 50 bytes from 11877, ending at 11926.
      org.jetbrains.compose.resources.StringResource(
    id = "string:directory_sort_section", 
    key = "directory_sort_section",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11877, 50)),
  )
}

/**
 * This range reads 58 bytes from 11971, ending at 12028. Like every property here, it has its own
 * lazy delegate. Reading it does not initialize its neighbours.
 */
@delegate:ResourceContentHash(1008558881)
internal val Res.string.directory_title_with_count: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:directory_title_with_count", 
    key = "directory_title_with_count",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11971, 58)),
  )
}

/**
 * This range covers 12060 through 12121; the next range starts two bytes past that end.
 */
@delegate:ResourceContentHash(1454739874)
internal val Res.string.discussion_comment_placeholder: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:discussion_comment_placeholder", 
    key = "discussion_comment_placeholder",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12060, 62)),
  )
}

/**
 * This 112-byte range runs from 12123 to 12234 and is one of the larger ranges in this file.
 */
@delegate:ResourceContentHash(-1252972302)
internal val Res.string.discussion_image_pick_failed: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:discussion_image_pick_failed", 
    key = "discussion_image_pick_failed",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12123, 112)),
  )
}

/**
 * At 148 bytes, this is the largest size in this file; the range covers 12236 through 12383.
 */
@delegate:ResourceContentHash(1479352148)
internal val Res.string.discussion_pinned_delete_blocked: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:discussion_pinned_delete_blocked", 
    key = "discussion_pinned_delete_blocked",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12236, 148)),
  )
}

/**
 * This range runs from 12385 for 39 bytes, ending at 12423; the posted_by entry starts at 12425.
 */
@delegate:ResourceContentHash(-393697669)
internal val Res.string.discussion_pinned_label: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:discussion_pinned_label", 
    key = "discussion_pinned_label",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12385, 39)),
  )
}

@delegate:ResourceContentHash(-725192519)
internal val Res.string.discussion_posted_by: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:discussion_posted_by", 
    key = "discussion_posted_by",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12425, 44)),
  )
}

/**
 * In the file, this range (12571 through 12648) comes after the discussion_resolved_closed_dates
 * range below, even though it is declared first. The byte order does not follow declaration order:
 * for a pair of keys where one extends the other, the longer key is stored first. The same holds
 * for edit_history, edit, feedback_submit, field_address and field_phone.
 */
@delegate:ResourceContentHash(766390236)
internal val Res.string.discussion_resolved_closed: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:discussion_resolved_closed", 
    key = "discussion_resolved_closed",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12571, 78)),
  )
}

/**
 * This range covers 12470 through 12569 (12470 + 100 − 1). It ends one byte before 12571, where
 * discussion_resolved_closed starts, which confirms that the two ranges are neighbours in swapped
 * order.
 */
@delegate:ResourceContentHash(-1886021110)
internal val Res.string.discussion_resolved_closed_dates: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:discussion_resolved_closed_dates", 
    key = "discussion_resolved_closed_dates",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12470, 100)),
  )
}

/**
 * The four discussion_status entries sit back to back: 12650, 12691, 12732 and 12778. Each starts
 * one byte after the previous range ends, for example 12650 + 40 = 12690, then 12691.
 */
@delegate:ResourceContentHash(1617505265)
internal val Res.string.discussion_status_active: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:discussion_status_active", 
    key = "discussion_status_active",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12650, 40)),
  )
}

@delegate:ResourceContentHash(406138911)
internal val Res.string.discussion_status_hidden: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:discussion_status_hidden", 
    key = "discussion_status_hidden",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12691, 40)),
  )
}

@delegate:ResourceContentHash(550192192)
internal val Res.string.discussion_status_removed: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:discussion_status_removed", 
    key = "discussion_status_removed",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12732, 45)),
  )
}

@delegate:ResourceContentHash(-1786771601)
internal val Res.string.discussion_status_resolved: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:discussion_status_resolved", 
    key = "discussion_status_resolved",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12778, 46)),
  )
}

/**
 * This range covers 12825 through 12881, and the next range starts at 12883.
 */
@delegate:ResourceContentHash(-787263749)
internal val Res.string.discussion_title_with_reply_count: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:discussion_title_with_reply_count", 
    key = "discussion_title_with_reply_count",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12825, 57)),
  )
}

@delegate:ResourceContentHash(1882524598)
internal val Res.string.discussions: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:discussions", 
    key = "discussions",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12883, 35)),
  )
}

/**
 * This range reads 62 bytes from 12919, ending at 12980.
 */
@delegate:ResourceContentHash(1108416500)
internal val Res.string.download_error: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:download_error", 
    key = "download_error",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12919, 62)),
  )
}

@delegate:ResourceContentHash(-516201174)
internal val Res.string.downloading: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:downloading", 
    key = "downloading",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12982, 39)),
  )
}

/**
 * The dues_ ranges run in an unbroken chain from 13022 up to dues_since, which ends at 13909. Each
 * range begins one byte after the previous one ends.
 */
@delegate:ResourceContentHash(1631998727)
internal val Res.string.dues_add_payment: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_add_payment", 
    key = "dues_add_payment",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13022, 40)),
  )
}

@delegate:ResourceContentHash(99353556)
internal val Res.string.dues_add_voluntary_member: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_add_voluntary_member", 
    key = "dues_add_voluntary_member",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13063, 61)),
  )
}

@delegate:ResourceContentHash(1022956253)
internal val Res.string.dues_amount: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_amount", 
    key = "dues_amount",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13125, 35)),
  )
}

/**
 * This 70-byte range, 13161 through 13230, is the longest of the dues_ group.
 */
@delegate:ResourceContentHash(1859368073)
internal val Res.string.dues_back_payments: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_back_payments", 
    key = "dues_back_payments",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13161, 70)),
  )
}

@delegate:ResourceContentHash(2085378308)
internal val Res.string.dues_date_paid: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_date_paid", 
    key = "dues_date_paid",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13232, 34)),
  )
}

/**
 * The key name is kept exactly as written, because the property name, the id, the key and the map
 * key below must all match it letter for letter.
 */
@delegate:ResourceContentHash(-590022556)
internal val Res.string.dues_filter_nassour: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_filter_nassour", 
    key = "dues_filter_nassour",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13267, 43)),
  )
}

@delegate:ResourceContentHash(2040429444)
internal val Res.string.dues_filter_status: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_filter_status", 
    key = "dues_filter_status",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13311, 50)),
  )
}

@delegate:ResourceContentHash(-1510058448)
internal val Res.string.dues_filter_voluntary_paid: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_filter_voluntary_paid", 
    key = "dues_filter_voluntary_paid",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13362, 54)),
  )
}

@delegate:ResourceContentHash(339429509)
internal val Res.string.dues_last_paid: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_last_paid", 
    key = "dues_last_paid",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13417, 42)),
  )
}

@delegate:ResourceContentHash(2075017131)
internal val Res.string.dues_last_payment: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_last_payment", 
    key = "dues_last_payment",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13460, 45)),
  )
}

/**
 * This entry has the same content hash, -781291293, as field_required further down, while its
 * offset (13506) and size (40) differ from that entry's 16262 and 34. The hash alone therefore
 * does not tell the two entries apart; the key and byte range do.
 */
@delegate:ResourceContentHash(-781291293)
internal val Res.string.dues_member_required: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_member_required", 
    key = "dues_member_required",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13506, 40)),
  )
}

@delegate:ResourceContentHash(-442995895)
internal val Res.string.dues_member_voluntary: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_member_voluntary", 
    key = "dues_member_voluntary",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13547, 41)),
  )
}

@delegate:ResourceContentHash(-691829018)
internal val Res.string.dues_no_payments: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_no_payments", 
    key = "dues_no_payments",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13589, 52)),
  )
}

@delegate:ResourceContentHash(484722779)
internal val Res.string.dues_no_properties_found: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_no_properties_found", 
    key = "dues_no_properties_found",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13642, 60)),
  )
}

/**
 * This range covers 13703 through 13734; at 32 bytes, it is the shortest range in the dues_ group.
 */
@delegate:ResourceContentHash(-546303599)
internal val Res.string.dues_overdue: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_overdue", 
    key = "dues_overdue",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13703, 32)),
  )
}

@delegate:ResourceContentHash(-1486504445)
internal val Res.string.dues_paid_this_year: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_paid_this_year", 
    key = "dues_paid_this_year",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13736, 35)),
  )
}

@delegate:ResourceContentHash(1864605207)
internal val Res.string.dues_payment_entry: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_payment_entry", 
    key = "dues_payment_entry",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13772, 46)),
  )
}

@delegate:ResourceContentHash(2062296048)
internal val Res.string.dues_payment_history: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_payment_history", 
    key = "dues_payment_history",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13819, 48)),
  )
}

@delegate:ResourceContentHash(-1195819824)
internal val Res.string.dues_since: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:dues_since", 
    key = "dues_since",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13868, 42)),
  )
}

/**
 * This is the shortest range in this file: 20 bytes from 14689, ending at 14708. It is stored
 * after edit_user (14659 + 29 = 14688, one byte gap), not before the other edit_ keys as it is
 * declared.
 */
@delegate:ResourceContentHash(-760963424)
internal val Res.string.edit: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit", 
    key = "edit",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14689, 20)),
  )
}

/**
 * The edit_ ranges start at 13911, straight after dues_since. They end with edit at 14708,
 * followed one byte later by email_treasurer_link at 14710.
 */
@delegate:ResourceContentHash(213058918)
internal val Res.string.edit_announcement: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_announcement", 
    key = "edit_announcement",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13911, 49)),
  )
}

@delegate:ResourceContentHash(-1200902198)
internal val Res.string.edit_discussion: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_discussion", 
    key = "edit_discussion",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13961, 43)),
  )
}

/**
 * edit_history is stored at 14400, after all five edit_history_ keys, whose ranges fill bytes
 * 14005 through 14398.
 */
@delegate:ResourceContentHash(-876877250)
internal val Res.string.edit_history: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_history", 
    key = "edit_history",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14400, 36)),
  )
}

@delegate:ResourceContentHash(1256021242)
internal val Res.string.edit_history_empty: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_history_empty", 
    key = "edit_history_empty",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14005, 50)),
  )
}

@delegate:ResourceContentHash(215576785)
internal val Res.string.edit_history_item_deleted: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_history_item_deleted", 
    key = "edit_history_item_deleted",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14056, 53)),
  )
}

/**
 * This range (14177 through 14228) is stored after the range of
 * edit_history_type_discussion_reply, 14110 through 14175, although it is declared before it.
 */
@delegate:ResourceContentHash(1882517375)
internal val Res.string.edit_history_type_discussion: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_history_type_discussion", 
    key = "edit_history_type_discussion",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14177, 52)),
  )
}

@delegate:ResourceContentHash(1179964301)
internal val Res.string.edit_history_type_discussion_reply: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_history_type_discussion_reply", 
    key = "edit_history_type_discussion_reply",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14110, 66)),
  )
}

@delegate:ResourceContentHash(-773249481)
internal val Res.string.edit_history_type_group_post: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_history_type_group_post", 
    key = "edit_history_type_group_post",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14299, 52)),
  )
}

/**
 * This range covers 14230 through 14297, which puts it ahead of edit_history_type_group_post at
 * 14299 in the file.
 */
@delegate:ResourceContentHash(1283700454)
internal val Res.string.edit_history_type_group_post_comment: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_history_type_group_post_comment", 
    key = "edit_history_type_group_post_comment",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14230, 68)),
  )
}

@delegate:ResourceContentHash(-284653133)
internal val Res.string.edit_history_type_help_post: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_history_type_help_post", 
    key = "edit_history_type_help_post",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14352, 47)),
  )
}

/**
 * edit_poll and edit_post have the same size, 29, and sit next to each other at 14437 and 14467
 * (14437 + 29 = 14466, one byte gap).
 */
@delegate:ResourceContentHash(261107036)
internal val Res.string.edit_poll: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_poll", 
    key = "edit_poll",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14437, 29)),
  )
}

@delegate:ResourceContentHash(261106628)
internal val Res.string.edit_post: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_post", 
    key = "edit_post",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14467, 29)),
  )
}

@delegate:ResourceContentHash(-1871111511)
internal val Res.string.edit_property: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_property", 
    key = "edit_property",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14497, 41)),
  )
}

@delegate:ResourceContentHash(-1367879250)
internal val Res.string.edit_reply: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_reply", 
    key = "edit_reply",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14539, 34)),
  )
}

@delegate:ResourceContentHash(1818076459)
internal val Res.string.edit_resolution_title: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_resolution_title", 
    key = "edit_resolution_title",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14574, 49)),
  )
}

@delegate:ResourceContentHash(1888770546)
internal val Res.string.edit_topic: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_topic", 
    key = "edit_topic",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14624, 34)),
  )
}

@delegate:ResourceContentHash(265753384)
internal val Res.string.edit_user: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:edit_user", 
    key = "edit_user",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14659, 29)),
  )
}

/**
 * This is a 128-byte range from 14710 to 14837, the second-largest size in this file.
 */
@delegate:ResourceContentHash(1914920181)
internal val Res.string.email_treasurer_link: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:email_treasurer_link", 
    key = "email_treasurer_link",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14710, 128)),
  )
}

@delegate:ResourceContentHash(371598033)
internal val Res.string.engagement_level_title: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:engagement_level_title", 
    key = "engagement_level_title",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14839, 54)),
  )
}

@delegate:ResourceContentHash(-562862428)
internal val Res.string.error_message: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:error_message", 
    key = "error_message",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14894, 29)),
  )
}

/**
 * This range covers 14924 through 15014 (14924 + 91 − 1).
 */
@delegate:ResourceContentHash(943125494)
internal val Res.string.error_not_signed_in: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:error_not_signed_in", 
    key = "error_not_signed_in",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14924, 91)),
  )
}

@delegate:ResourceContentHash(-94253926)
internal val Res.string.error_title: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:error_title", 
    key = "error_title",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15016, 27)),
  )
}

@delegate:ResourceContentHash(732308725)
internal val Res.string.feedback_empty: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:feedback_empty", 
    key = "feedback_empty",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15044, 42)),
  )
}

@delegate:ResourceContentHash(-1877951327)
internal val Res.string.feedback_hint: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:feedback_hint", 
    key = "feedback_hint",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15087, 57)),
  )
}

@delegate:ResourceContentHash(-573386254)
internal val Res.string.feedback_open_image: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:feedback_open_image", 
    key = "feedback_open_image",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15145, 43)),
  )
}

/**
 * This range starts at 15354, after feedback_submit_failed (15189 through 15278) and
 * feedback_submitted_thanks (15280 through 15352), so it is stored last of the three.
 */
@delegate:ResourceContentHash(-1604846198)
internal val Res.string.feedback_submit: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:feedback_submit", 
    key = "feedback_submit",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15354, 31)),
  )
}

@delegate:ResourceContentHash(-1057388795)
internal val Res.string.feedback_submit_failed: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:feedback_submit_failed", 
    key = "feedback_submit_failed",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15189, 90)),
  )
}

@delegate:ResourceContentHash(1299256209)
internal val Res.string.feedback_submitted_thanks: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:feedback_submitted_thanks", 
    key = "feedback_submitted_thanks",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15280, 73)),
  )
}

@delegate:ResourceContentHash(-1508164470)
internal val Res.string.feedback_title: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:feedback_title", 
    key = "feedback_title",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15386, 42)),
  )
}

@delegate:ResourceContentHash(-278064536)
internal val Res.string.fetching_newsletter: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:fetching_newsletter", 
    key = "fetching_newsletter",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15429, 55)),
  )
}

/**
 * This range at 15538 follows field_address_search, which ends at 15536 (15485 + 52 − 1), despite
 * being declared first.
 */
@delegate:ResourceContentHash(-1932457759)
internal val Res.string.field_address: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_address", 
    key = "field_address",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15538, 33)),
  )
}

@delegate:ResourceContentHash(833189374)
internal val Res.string.field_address_search: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_address_search", 
    key = "field_address_search",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15485, 52)),
  )
}

@delegate:ResourceContentHash(1982517832)
internal val Res.string.field_body: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_body", 
    key = "field_body",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15572, 30)),
  )
}

@delegate:ResourceContentHash(1444112504)
internal val Res.string.field_claimed_by: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_claimed_by", 
    key = "field_claimed_by",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15603, 40)),
  )
}

@delegate:ResourceContentHash(-1547628092)
internal val Res.string.field_description: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_description", 
    key = "field_description",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15644, 57)),
  )
}

@delegate:ResourceContentHash(-1148248565)
internal val Res.string.field_display_name: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_display_name", 
    key = "field_display_name",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15702, 42)),
  )
}

@delegate:ResourceContentHash(1785250483)
internal val Res.string.field_dues_last_paid: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_dues_last_paid", 
    key = "field_dues_last_paid",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15745, 48)),
  )
}

@delegate:ResourceContentHash(260556408)
internal val Res.string.field_end_date: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_end_date", 
    key = "field_end_date",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15794, 34)),
  )
}

@delegate:ResourceContentHash(1748720570)
internal val Res.string.field_expiration_date: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_expiration_date", 
    key = "field_expiration_date",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15829, 49)),
  )
}

@delegate:ResourceContentHash(949382252)
internal val Res.string.field_first_name: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_first_name", 
    key = "field_first_name",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15879, 40)),
  )
}

@delegate:ResourceContentHash(667127948)
internal val Res.string.field_last_name: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_last_name", 
    key = "field_last_name",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15920, 35)),
  )
}

/**
 * This range reads 21 bytes from 15956, ending at 15976; only edit, at 20 bytes, is shorter in
 * this file.
 */
@delegate:ResourceContentHash(2572490)
internal val Res.string.field_lot: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_lot", 
    key = "field_lot",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15956, 21)),
  )
}

@delegate:ResourceContentHash(-285860999)
internal val Res.string.field_mailing_address: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_mailing_address", 
    key = "field_mailing_address",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15978, 65)),
  )
}

@delegate:ResourceContentHash(-1385234060)
internal val Res.string.field_moved_in_date: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_moved_in_date", 
    key = "field_moved_in_date",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16044, 59)),
  )
}

@delegate:ResourceContentHash(-625116446)
internal val Res.string.field_nassour_lot: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_nassour_lot", 
    key = "field_nassour_lot",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16104, 41)),
  )
}

/**
 * This range at 16199 comes after field_phone_optional, which covers 16146 through 16197, even
 * though it is declared first.
 */
@delegate:ResourceContentHash(-507290829)
internal val Res.string.field_phone: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_phone", 
    key = "field_phone",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16199, 27)),
  )
}

@delegate:ResourceContentHash(1371665986)
internal val Res.string.field_phone_optional: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_phone_optional", 
    key = "field_phone_optional",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16146, 52)),
  )
}

@delegate:ResourceContentHash(-1138105210)
internal val Res.string.field_priority: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_priority", 
    key = "field_priority",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16227, 34)),
  )
}

/**
 * This entry shares its content hash with dues_member_required, but its own range is 16262 through
 * 16295. The two properties still resolve separately, by key.
 */
@delegate:ResourceContentHash(-781291293)
internal val Res.string.field_required: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_required", 
    key = "field_required",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16262, 34)),
  )
}

@delegate:ResourceContentHash(-1790799808)
internal val Res.string.field_residents: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_residents", 
    key = "field_residents",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16297, 35)),
  )
}

@delegate:ResourceContentHash(376508003)
internal val Res.string.field_section: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_section", 
    key = "field_section",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16333, 33)),
  )
}

@delegate:ResourceContentHash(1566824811)
internal val Res.string.field_start_date: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_start_date", 
    key = "field_start_date",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16367, 40)),
  )
}

@delegate:ResourceContentHash(-1720241764)
internal val Res.string.field_status: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_status", 
    key = "field_status",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16408, 28)),
  )
}

@delegate:ResourceContentHash(1285353122)
internal val Res.string.field_title: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_title", 
    key = "field_title",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16437, 27)),
  )
}

@delegate:ResourceContentHash(-2056769964)
internal val Res.string.field_type: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:field_type", 
    key = "field_type",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16465, 26)),
  )
}

/**
 * The firebase_usage_ ranges run in a chain from 16492 to 16922, with one byte between neighbours.
 */
@delegate:ResourceContentHash(-2131631559)
internal val Res.string.firebase_usage_aggregate_reads: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:firebase_usage_aggregate_reads", 
    key = "firebase_usage_aggregate_reads",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16492, 78)),
  )
}

@delegate:ResourceContentHash(512276974)
internal val Res.string.firebase_usage_aggregate_writes: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:firebase_usage_aggregate_writes", 
    key = "firebase_usage_aggregate_writes",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16571, 79)),
  )
}

@delegate:ResourceContentHash(-1154138405)
internal val Res.string.firebase_usage_cooldown: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:firebase_usage_cooldown", 
    key = "firebase_usage_cooldown",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16651, 55)),
  )
}

@delegate:ResourceContentHash(-503030753)
internal val Res.string.firebase_usage_empty: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:firebase_usage_empty", 
    key = "firebase_usage_empty",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16707, 88)),
  )
}

@delegate:ResourceContentHash(1815538394)
internal val Res.string.firebase_usage_last_updated_at: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:firebase_usage_last_updated_at", 
    key = "firebase_usage_last_updated_at",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16796, 62)),
  )
}

/**
 * This is the last range in this file: 16859 + 64 − 1 = 16922.
 */
@delegate:ResourceContentHash(1434763024)
internal val Res.string.firebase_usage_operations_header: StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
    id = "string:firebase_usage_operations_header", 
    key = "firebase_usage_operations_header",
    items = setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16859, 64)),
  )
}

@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // Reading Res.string.directory_sort_first here runs its lazy block if it has not run yet. When
  // this function returns, every delegate in this file has been built. map.put replaces any value
  // already stored under the key, so if another caller puts the same key into the same map, the
  // later put wins.
  map.put("directory_sort_first", Res.string.directory_sort_first)
  map.put("directory_sort_last", Res.string.directory_sort_last)
  map.put("directory_sort_section", Res.string.directory_sort_section)
  map.put("directory_title_with_count", Res.string.directory_title_with_count)
  map.put("discussion_comment_placeholder", Res.string.discussion_comment_placeholder)
  map.put("discussion_image_pick_failed", Res.string.discussion_image_pick_failed)
  map.put("discussion_pinned_delete_blocked", Res.string.discussion_pinned_delete_blocked)
  map.put("discussion_pinned_label", Res.string.discussion_pinned_label)
  map.put("discussion_posted_by", Res.string.discussion_posted_by)
  map.put("discussion_resolved_closed", Res.string.discussion_resolved_closed)
  map.put("discussion_resolved_closed_dates", Res.string.discussion_resolved_closed_dates)
  map.put("discussion_status_active", Res.string.discussion_status_active)
  map.put("discussion_status_hidden", Res.string.discussion_status_hidden)
  map.put("discussion_status_removed", Res.string.discussion_status_removed)
  map.put("discussion_status_resolved", Res.string.discussion_status_resolved)
  map.put("discussion_title_with_reply_count", Res.string.discussion_title_with_reply_count)
  // Each key string passed to put is the same text as the property name and the key field of the
  // StringResource that property builds.
  map.put("discussions", Res.string.discussions)
  map.put("download_error", Res.string.download_error)
  map.put("downloading", Res.string.downloading)
  map.put("dues_add_payment", Res.string.dues_add_payment)
  map.put("dues_add_voluntary_member", Res.string.dues_add_voluntary_member)
  map.put("dues_amount", Res.string.dues_amount)
  map.put("dues_back_payments", Res.string.dues_back_payments)
  map.put("dues_date_paid", Res.string.dues_date_paid)
  map.put("dues_filter_nassour", Res.string.dues_filter_nassour)
  map.put("dues_filter_status", Res.string.dues_filter_status)
  map.put("dues_filter_voluntary_paid", Res.string.dues_filter_voluntary_paid)
  map.put("dues_last_paid", Res.string.dues_last_paid)
  map.put("dues_last_payment", Res.string.dues_last_payment)
  // The map key here is dues_member_required, while field_required is added under its own key
  // further down. The shared content hash does not merge them in the map.
  map.put("dues_member_required", Res.string.dues_member_required)
  map.put("dues_member_voluntary", Res.string.dues_member_voluntary)
  map.put("dues_no_payments", Res.string.dues_no_payments)
  map.put("dues_no_properties_found", Res.string.dues_no_properties_found)
  map.put("dues_overdue", Res.string.dues_overdue)
  map.put("dues_paid_this_year", Res.string.dues_paid_this_year)
  map.put("dues_payment_entry", Res.string.dues_payment_entry)
  map.put("dues_payment_history", Res.string.dues_payment_history)
  map.put("dues_since", Res.string.dues_since)
  // edit goes into the map in its declared place, before the other edit_ keys, even though its
  // bytes come after edit_user in the .cvr file. Put order has no link to offsets.
  map.put("edit", Res.string.edit)
  map.put("edit_announcement", Res.string.edit_announcement)
  map.put("edit_discussion", Res.string.edit_discussion)
  map.put("edit_history", Res.string.edit_history)
  map.put("edit_history_empty", Res.string.edit_history_empty)
  map.put("edit_history_item_deleted", Res.string.edit_history_item_deleted)
  map.put("edit_history_type_discussion", Res.string.edit_history_type_discussion)
  map.put("edit_history_type_discussion_reply", Res.string.edit_history_type_discussion_reply)
  map.put("edit_history_type_group_post", Res.string.edit_history_type_group_post)
  map.put("edit_history_type_group_post_comment", Res.string.edit_history_type_group_post_comment)
  map.put("edit_history_type_help_post", Res.string.edit_history_type_help_post)
  map.put("edit_poll", Res.string.edit_poll)
  map.put("edit_post", Res.string.edit_post)
  map.put("edit_property", Res.string.edit_property)
  map.put("edit_reply", Res.string.edit_reply)
  map.put("edit_resolution_title", Res.string.edit_resolution_title)
  map.put("edit_topic", Res.string.edit_topic)
  map.put("edit_user", Res.string.edit_user)
  map.put("email_treasurer_link", Res.string.email_treasurer_link)
  map.put("engagement_level_title", Res.string.engagement_level_title)
  map.put("error_message", Res.string.error_message)
  map.put("error_not_signed_in", Res.string.error_not_signed_in)
  map.put("error_title", Res.string.error_title)
  map.put("feedback_empty", Res.string.feedback_empty)
  map.put("feedback_hint", Res.string.feedback_hint)
  map.put("feedback_open_image", Res.string.feedback_open_image)
  map.put("feedback_submit", Res.string.feedback_submit)
  map.put("feedback_submit_failed", Res.string.feedback_submit_failed)
  map.put("feedback_submitted_thanks", Res.string.feedback_submitted_thanks)
  map.put("feedback_title", Res.string.feedback_title)
  map.put("fetching_newsletter", Res.string.fetching_newsletter)
  map.put("field_address", Res.string.field_address)
  map.put("field_address_search", Res.string.field_address_search)
  map.put("field_body", Res.string.field_body)
  map.put("field_claimed_by", Res.string.field_claimed_by)
  map.put("field_description", Res.string.field_description)
  map.put("field_display_name", Res.string.field_display_name)
  map.put("field_dues_last_paid", Res.string.field_dues_last_paid)
  map.put("field_end_date", Res.string.field_end_date)
  map.put("field_expiration_date", Res.string.field_expiration_date)
  map.put("field_first_name", Res.string.field_first_name)
  map.put("field_last_name", Res.string.field_last_name)
  map.put("field_lot", Res.string.field_lot)
  map.put("field_mailing_address", Res.string.field_mailing_address)
  map.put("field_moved_in_date", Res.string.field_moved_in_date)
  map.put("field_nassour_lot", Res.string.field_nassour_lot)
  map.put("field_phone", Res.string.field_phone)
  map.put("field_phone_optional", Res.string.field_phone_optional)
  map.put("field_priority", Res.string.field_priority)
  // field_required is stored under its own key, so a lookup by key reaches its range (16262, 34)
  // and not that of dues_member_required.
  map.put("field_required", Res.string.field_required)
  map.put("field_residents", Res.string.field_residents)
  map.put("field_section", Res.string.field_section)
  map.put("field_start_date", Res.string.field_start_date)
  map.put("field_status", Res.string.field_status)
  map.put("field_title", Res.string.field_title)
  map.put("field_type", Res.string.field_type)
  map.put("firebase_usage_aggregate_reads", Res.string.firebase_usage_aggregate_reads)
  map.put("firebase_usage_aggregate_writes", Res.string.firebase_usage_aggregate_writes)
  map.put("firebase_usage_cooldown", Res.string.firebase_usage_cooldown)
  map.put("firebase_usage_empty", Res.string.firebase_usage_empty)
  map.put("firebase_usage_last_updated_at", Res.string.firebase_usage_last_updated_at)
  // This is the last of the 100 puts, one per declared property, in declaration order. A property
  // added above without a matching put here can still be read through Res.string, but it never
  // reaches a map filled by this function.
  map.put("firebase_usage_operations_header", Res.string.firebase_usage_operations_header)
}
