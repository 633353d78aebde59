/*
 * Declares one lazily built StringResource accessor on Res.string per text key, each pointing at a
 * byte range inside a single values/strings.commonMain.cvr file, plus a collector that puts every
 * accessor into a caller-supplied map under its bare key. Each accessor builds its StringResource
 * on first read from an id, a key and one ResourceItem that carries an empty qualifier set, the
 * path and an offset and length. The shared MD prefix supplies the folder part of every path. The
 * collector reads every accessor, so one call builds them all, and it keeps no state beyond the
 * map it is given.
 */
package quaverel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Folder prefix for every path in this file. It ends in a slash, so
 * "${MD}values/strings.commonMain.cvr" joins with no doubled or missing separator. Changing it
 * moves the path of every entry at once.
 */
private const val MD: String = "composeResources/quaverel.composeapp.generated.resources/"

/**
 * Built by lazy on first read, which by default synchronizes, so concurrent first reads still
 * produce one shared instance that later reads return. The hash annotation sits on the delegate
 * and its number is never passed into the StringResource.
 */
@delegate:ResourceContentHash(814203121)
public val Res.string.firebase_usage_read_label: StringResource by lazy { 
  // The id is the key prefixed with "string:", and the second argument repeats the key as written.
  // The single ResourceItem has an empty qualifier set, so there is one candidate and no variant
  // to choose. The range starts at 16924 and is 41 bytes long, so its last byte is 16964, and the
  // next entry begins at 16966 with one byte left between them.
  StringResource("string:firebase_usage_read_label", "firebase_usage_read_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16924L, 41L),
    ))
 }

/**
 * 16966 is 16924 + 41 + 1: the previous start, plus its length, plus one byte. This range's 93
 * bytes end at 17058, and the next entry starts at 17060.
 */
@delegate:ResourceContentHash(169724744)
public val Res.string.firebase_usage_read_threshold: StringResource by lazy { 
  StringResource("string:firebase_usage_read_threshold", "firebase_usage_read_threshold", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16966L, 93L),
    ))
 }

/**
 * Bytes 17060 to 17103. These offsets must match the shipped strings file, because the text comes
 * from whatever bytes lie in that range.
 */
@delegate:ResourceContentHash(67446555)
public val Res.string.firebase_usage_status_normal: StringResource by lazy { 
  StringResource("string:firebase_usage_status_normal", "firebase_usage_status_normal", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17060L, 44L),
    ))
 }

/**
 * 17105 = 17060 + 44 + 1. It is 77 bytes long, so status_tripped takes up more of the file than
 * status_normal just before it.
 */
@delegate:ResourceContentHash(2104075092)
public val Res.string.firebase_usage_status_tripped: StringResource by lazy { 
  StringResource("string:firebase_usage_status_tripped", "firebase_usage_status_tripped", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17105L, 77L),
    ))
 }

/**
 * 17183 = 17105 + 77 + 1. The declaration order and the byte order agree here.
 */
@delegate:ResourceContentHash(1394093323)
public val Res.string.firebase_usage_thresholds_header: StringResource by lazy { 
  StringResource("string:firebase_usage_thresholds_header", "firebase_usage_thresholds_header", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17183L, 64L),
    ))
 }

/**
 * 17248 = 17183 + 64 + 1.
 */
@delegate:ResourceContentHash(1232562656)
public val Res.string.firebase_usage_title: StringResource by lazy { 
  StringResource("string:firebase_usage_title", "firebase_usage_title", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17248L, 48L),
    ))
 }

/**
 * 17297 = 17248 + 48 + 1.
 */
@delegate:ResourceContentHash(-890718113)
public val Res.string.firebase_usage_window: StringResource by lazy { 
  StringResource("string:firebase_usage_window", "firebase_usage_window", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17297L, 49L),
    ))
 }

/**
 * 17347 = 17297 + 49 + 1.
 */
@delegate:ResourceContentHash(-2009597678)
public val Res.string.firebase_usage_write_label: StringResource by lazy { 
  StringResource("string:firebase_usage_write_label", "firebase_usage_write_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17347L, 42L),
    ))
 }

/**
 * 17390 = 17347 + 42 + 1. Its 94-byte length is one byte more than read_threshold's 93.
 */
@delegate:ResourceContentHash(977734296)
public val Res.string.firebase_usage_write_threshold: StringResource by lazy { 
  StringResource("string:firebase_usage_write_threshold", "firebase_usage_write_threshold", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17390L, 94L),
    ))
 }

/**
 * 245 bytes starting at 17485 (= 17390 + 94 + 1), the longest span in this file. Its last byte is
 * 17729, and the title follows at 17731.
 */
@delegate:ResourceContentHash(10212829)
public val Res.string.firestore_guard_alert_message: StringResource by lazy { 
  StringResource("string:firestore_guard_alert_message", "firestore_guard_alert_message", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17485L, 245L),
    ))
 }

/**
 * 17731 = 17485 + 245 + 1.
 */
@delegate:ResourceContentHash(-1235252084)
public val Res.string.firestore_guard_alert_title: StringResource by lazy { 
  StringResource("string:firestore_guard_alert_title", "firestore_guard_alert_title", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17731L, 59L),
    ))
 }

/**
 * 17791 = 17731 + 59 + 1. This is where the flag keys begin, with no larger gap than the usual one
 * byte.
 */
@delegate:ResourceContentHash(-1659116615)
public val Res.string.flag_action_hide: StringResource by lazy { 
  StringResource("string:flag_action_hide", "flag_action_hide", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17791L, 32L),
    ))
 }

/**
 * 17824 = 17791 + 32 + 1. It has the same 32-byte length as flag_action_hide.
 */
@delegate:ResourceContentHash(102236840)
public val Res.string.flag_action_keep: StringResource by lazy { 
  StringResource("string:flag_action_keep", "flag_action_keep", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17824L, 32L),
    ))
 }

/**
 * 17857 = 17824 + 32 + 1.
 */
@delegate:ResourceContentHash(2052821021)
public val Res.string.flag_dialog_title: StringResource by lazy { 
  StringResource("string:flag_dialog_title", "flag_dialog_title", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17857L, 41L),
    ))
 }

/**
 * 17899 = 17857 + 41 + 1.
 */
@delegate:ResourceContentHash(377512238)
public val Res.string.flag_filter_open: StringResource by lazy { 
  StringResource("string:flag_filter_open", "flag_filter_open", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17899L, 32L),
    ))
 }

/**
 * 17932 = 17899 + 32 + 1.
 */
@delegate:ResourceContentHash(2040429444)
public val Res.string.flag_filter_status: StringResource by lazy { 
  StringResource("string:flag_filter_status", "flag_filter_status", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17932L, 50L),
    ))
 }

/**
 * 17983 = 17932 + 50 + 1.
 */
@delegate:ResourceContentHash(-1183162974)
public val Res.string.flag_note_hint: StringResource by lazy { 
  StringResource("string:flag_note_hint", "flag_note_hint", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17983L, 50L),
    ))
 }

/**
 * 18034 = 17983 + 50 + 1.
 */
@delegate:ResourceContentHash(356585719)
public val Res.string.flag_note_label: StringResource by lazy { 
  StringResource("string:flag_note_label", "flag_note_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18034L, 47L),
    ))
 }

/**
 * 18082 = 18034 + 47 + 1.
 */
@delegate:ResourceContentHash(1366490253)
public val Res.string.flag_orphaned_label: StringResource by lazy { 
  StringResource("string:flag_orphaned_label", "flag_orphaned_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18082L, 51L),
    ))
 }

/**
 * 18134 = 18082 + 51 + 1.
 */
@delegate:ResourceContentHash(1402388136)
public val Res.string.flag_orphaned_section: StringResource by lazy { 
  StringResource("string:flag_orphaned_section", "flag_orphaned_section", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18134L, 49L),
    ))
 }

/**
 * It is declared before the two confirm entries but stored after them: confirm_message covers
 * 18184 to 18345, confirm_title covers 18347 to 18406, and this entry starts at 18408. Each
 * accessor carries its own offset, so declaration order never has to follow file order.
 */
@delegate:ResourceContentHash(-132636330)
public val Res.string.flag_purge: StringResource by lazy { 
  StringResource("string:flag_purge", "flag_purge", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18408L, 26L),
    ))
 }

/**
 * 18184 = 18134 + 49 + 1, which picks up right after flag_orphaned_section. At 162 bytes it is one
 * of the longer spans here.
 */
@delegate:ResourceContentHash(516430990)
public val Res.string.flag_purge_confirm_message: StringResource by lazy { 
  StringResource("string:flag_purge_confirm_message", "flag_purge_confirm_message", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18184L, 162L),
    ))
 }

/**
 * 18347 = 18184 + 162 + 1.
 */
@delegate:ResourceContentHash(1406083112)
public val Res.string.flag_purge_confirm_title: StringResource by lazy { 
  StringResource("string:flag_purge_confirm_title", "flag_purge_confirm_title", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18347L, 60L),
    ))
 }

/**
 * 18435 = 18408 + 26 + 1, which resumes the run after the short flag_purge entry.
 */
@delegate:ResourceContentHash(-1263287943)
public val Res.string.flag_reason_hint: StringResource by lazy { 
  StringResource("string:flag_reason_hint", "flag_reason_hint", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18435L, 64L),
    ))
 }

/**
 * 18500 = 18435 + 64 + 1.
 */
@delegate:ResourceContentHash(1501717800)
public val Res.string.flag_reason_label: StringResource by lazy { 
  StringResource("string:flag_reason_label", "flag_reason_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18500L, 41L),
    ))
 }

/**
 * 18542 = 18500 + 41 + 1.
 */
@delegate:ResourceContentHash(394227266)
public val Res.string.flag_reason_none: StringResource by lazy { 
  StringResource("string:flag_reason_none", "flag_reason_none", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18542L, 52L),
    ))
 }

/**
 * 18595 = 18542 + 52 + 1.
 */
@delegate:ResourceContentHash(1372169329)
public val Res.string.flag_resolve_title: StringResource by lazy { 
  StringResource("string:flag_resolve_title", "flag_resolve_title", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18595L, 42L),
    ))
 }

/**
 * 18638 = 18595 + 42 + 1.
 */
@delegate:ResourceContentHash(550192192)
public val Res.string.flag_status_hidden: StringResource by lazy { 
  StringResource("string:flag_status_hidden", "flag_status_hidden", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18638L, 38L),
    ))
 }

/**
 * 18677 = 18638 + 38 + 1.
 */
@delegate:ResourceContentHash(1677425917)
public val Res.string.flag_status_kept: StringResource by lazy { 
  StringResource("string:flag_status_kept", "flag_status_kept", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18677L, 36L),
    ))
 }

/**
 * 18714 = 18677 + 36 + 1.
 */
@delegate:ResourceContentHash(-1604846198)
public val Res.string.flag_submit: StringResource by lazy { 
  StringResource("string:flag_submit", "flag_submit", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18714L, 27L),
    ))
 }

/**
 * 18742 = 18714 + 27 + 1. Its 57 bytes run to 18798.
 */
@delegate:ResourceContentHash(-92443910)
public val Res.string.flagged_by_format: StringResource by lazy { 
  StringResource("string:flagged_by_format", "flagged_by_format", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18742L, 57L),
    ))
 }

/**
 * Stored after flagged_items_empty, which covers 18800 to 18850, so this entry starts at 18852
 * even though it is declared first.
 */
@delegate:ResourceContentHash(-1124397199)
public val Res.string.flagged_items: StringResource by lazy { 
  StringResource("string:flagged_items", "flagged_items", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18852L, 41L),
    ))
 }

/**
 * 18800 = 18742 + 57 + 1.
 */
@delegate:ResourceContentHash(-849738992)
public val Res.string.flagged_items_empty: StringResource by lazy { 
  StringResource("string:flagged_items_empty", "flagged_items_empty", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18800L, 51L),
    ))
 }

/**
 * 18894 = 18852 + 41 + 1.
 */
@delegate:ResourceContentHash(1701771364)
public val Res.string.flagged_title_reply: StringResource by lazy { 
  StringResource("string:flagged_title_reply", "flagged_title_reply", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18894L, 39L),
    ))
 }

/**
 * 18934 = 18894 + 39 + 1.
 */
@delegate:ResourceContentHash(-1849150288)
public val Res.string.flagged_type_post: StringResource by lazy { 
  StringResource("string:flagged_type_post", "flagged_type_post", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18934L, 33L),
    ))
 }

/**
 * Its hash value equals the one on group_reply_placeholder, yet the two ranges differ (18968 for
 * 34 bytes against 20846 for 39 bytes). The text is fetched by range, since the hash is not passed
 * to StringResource.
 */
@delegate:ResourceContentHash(-1656325391)
public val Res.string.flagged_type_reply: StringResource by lazy { 
  StringResource("string:flagged_type_reply", "flagged_type_reply", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18968L, 34L),
    ))
 }

/**
 * 19003 = 18968 + 34 + 1. The flag entries end and the group entries begin with the usual one-byte
 * step.
 */
@delegate:ResourceContentHash(-1696853642)
public val Res.string.group_approve: StringResource by lazy { 
  StringResource("string:group_approve", "group_approve", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19003L, 33L),
    ))
 }

/**
 * 19037 = 19003 + 33 + 1.
 */
@delegate:ResourceContentHash(-1850111106)
public val Res.string.group_delete_rejected_confirm: StringResource by lazy { 
  StringResource("string:group_delete_rejected_confirm", "group_delete_rejected_confirm", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19037L, 73L),
    ))
 }

/**
 * 19111 = 19037 + 73 + 1.
 */
@delegate:ResourceContentHash(673036981)
public val Res.string.group_description_hint: StringResource by lazy { 
  StringResource("string:group_description_hint", "group_description_hint", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19111L, 46L),
    ))
 }

/**
 * Stored after group_details_owner, which covers 19158 to 19192, so this entry starts at 19194.
 */
@delegate:ResourceContentHash(1982517832)
public val Res.string.group_details: StringResource by lazy { 
  StringResource("string:group_details", "group_details", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19194L, 33L),
    ))
 }

/**
 * 19158 = 19111 + 46 + 1, directly after group_description_hint.
 */
@delegate:ResourceContentHash(1358962690)
public val Res.string.group_details_owner: StringResource by lazy { 
  StringResource("string:group_details_owner", "group_details_owner", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19158L, 35L),
    ))
 }

/**
 * 19228 = 19194 + 33 + 1. It is 107 bytes long.
 */
@delegate:ResourceContentHash(-1252972302)
public val Res.string.group_image_pick_failed: StringResource by lazy { 
  StringResource("string:group_image_pick_failed", "group_image_pick_failed", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19228L, 107L),
    ))
 }

/**
 * 19336 = 19228 + 107 + 1.
 */
@delegate:ResourceContentHash(2141019803)
public val Res.string.group_join_request_approved_message: StringResource by lazy { 
  StringResource("string:group_join_request_approved_message", "group_join_request_approved_message", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19336L, 99L),
    ))
 }

/**
 * 19436 = 19336 + 99 + 1. Its 122 bytes end at 19557.
 */
@delegate:ResourceContentHash(-707832607)
public val Res.string.group_join_request_message: StringResource by lazy { 
  StringResource("string:group_join_request_message", "group_join_request_message", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19436L, 122L),
    ))
 }

/**
 * 19559 = 19436 + 122 + 1.
 */
@delegate:ResourceContentHash(1525892141)
public val Res.string.group_join_request_sent: StringResource by lazy { 
  StringResource("string:group_join_request_sent", "group_join_request_sent", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19559L, 55L),
    ))
 }

/**
 * 19615 = 19559 + 55 + 1.
 */
@delegate:ResourceContentHash(-1409926359)
public val Res.string.group_join_requested: StringResource by lazy { 
  StringResource("string:group_join_requested", "group_join_requested", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19615L, 40L),
    ))
 }

/**
 * 19656 = 19615 + 40 + 1.
 */
@delegate:ResourceContentHash(-1263814224)
public val Res.string.group_join_requests_count: StringResource by lazy { 
  StringResource("string:group_join_requests_count", "group_join_requests_count", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19656L, 49L),
    ))
 }

/**
 * Stored after group_leave_confirm, which covers 19706 to 19796, so this entry starts at 19798.
 */
@delegate:ResourceContentHash(890633053)
public val Res.string.group_leave: StringResource by lazy { 
  StringResource("string:group_leave", "group_leave", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19798L, 35L),
    ))
 }

/**
 * 19706 = 19656 + 49 + 1.
 */
@delegate:ResourceContentHash(1312700387)
public val Res.string.group_leave_confirm: StringResource by lazy { 
  StringResource("string:group_leave_confirm", "group_leave_confirm", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19706L, 91L),
    ))
 }

/**
 * 19834 = 19798 + 35 + 1.
 */
@delegate:ResourceContentHash(182470095)
public val Res.string.group_manager_tag: StringResource by lazy { 
  StringResource("string:group_manager_tag", "group_manager_tag", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19834L, 33L),
    ))
 }

/**
 * 19868 = 19834 + 33 + 1.
 */
@delegate:ResourceContentHash(-252988690)
public val Res.string.group_member_count: StringResource by lazy { 
  StringResource("string:group_member_count", "group_member_count", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19868L, 42L),
    ))
 }

/**
 * 19911 = 19868 + 42 + 1.
 */
@delegate:ResourceContentHash(1510664293)
public val Res.string.group_name_hint: StringResource by lazy { 
  StringResource("string:group_name_hint", "group_name_hint", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19911L, 39L),
    ))
 }

/**
 * 19951 = 19911 + 39 + 1.
 */
@delegate:ResourceContentHash(-1159967686)
public val Res.string.group_no_comments: StringResource by lazy { 
  StringResource("string:group_no_comments", "group_no_comments", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19951L, 45L),
    ))
 }

/**
 * 19997 = 19951 + 45 + 1.
 */
@delegate:ResourceContentHash(-1543360344)
public val Res.string.group_no_posts: StringResource by lazy { 
  StringResource("string:group_no_posts", "group_no_posts", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19997L, 70L),
    ))
 }

/**
 * 20068 = 19997 + 70 + 1.
 */
@delegate:ResourceContentHash(-1719834305)
public val Res.string.group_one_member: StringResource by lazy { 
  StringResource("string:group_one_member", "group_one_member", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20068L, 36L),
    ))
 }

/**
 * 20105 = 20068 + 36 + 1. It is 103 bytes long.
 */
@delegate:ResourceContentHash(1305003714)
public val Res.string.group_open_checkbox: StringResource by lazy { 
  StringResource("string:group_open_checkbox", "group_open_checkbox", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20105L, 103L),
    ))
 }

/**
 * 20209 = 20105 + 103 + 1.
 */
@delegate:ResourceContentHash(-1888650788)
public val Res.string.group_open_label: StringResource by lazy { 
  StringResource("string:group_open_label", "group_open_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20209L, 40L),
    ))
 }

/**
 * 20250 = 20209 + 40 + 1.
 */
@delegate:ResourceContentHash(147517222)
public val Res.string.group_owner_name: StringResource by lazy { 
  StringResource("string:group_owner_name", "group_owner_name", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20250L, 40L),
    ))
 }

/**
 * 20291 = 20250 + 40 + 1. Its 143 bytes end at 20433.
 */
@delegate:ResourceContentHash(-241823968)
public val Res.string.group_pinned_delete_blocked: StringResource by lazy { 
  StringResource("string:group_pinned_delete_blocked", "group_pinned_delete_blocked", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20291L, 143L),
    ))
 }

/**
 * 20435 = 20291 + 143 + 1.
 */
@delegate:ResourceContentHash(-393697669)
public val Res.string.group_pinned_label: StringResource by lazy { 
  StringResource("string:group_pinned_label", "group_pinned_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20435L, 34L),
    ))
 }

/**
 * 20470 = 20435 + 34 + 1. Its 42 bytes run to 20511.
 */
@delegate:ResourceContentHash(-670872427)
public val Res.string.group_post_placeholder: StringResource by lazy { 
  StringResource("string:group_post_placeholder", "group_post_placeholder", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20470L, 42L),
    ))
 }

/**
 * In the file this is the last of three related entries: rejection_reason_hint starts at 20513,
 * rejection_reason at 20601, and this one at 20656 (= 20601 + 54 + 1). That is the reverse of
 * their declaration order.
 */
@delegate:ResourceContentHash(-1662091342)
public val Res.string.group_reject: StringResource by lazy { 
  StringResource("string:group_reject", "group_reject", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20656L, 28L),
    ))
 }

/**
 * 20601 = 20513 + 87 + 1.
 */
@delegate:ResourceContentHash(-1799005361)
public val Res.string.group_rejection_reason: StringResource by lazy { 
  StringResource("string:group_rejection_reason", "group_rejection_reason", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20601L, 54L),
    ))
 }

/**
 * 20513 = 20470 + 42 + 1, directly after group_post_placeholder.
 */
@delegate:ResourceContentHash(970209108)
public val Res.string.group_rejection_reason_hint: StringResource by lazy { 
  StringResource("string:group_rejection_reason_hint", "group_rejection_reason_hint", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20513L, 87L),
    ))
 }

/**
 * 20685 = 20656 + 28 + 1.
 */
@delegate:ResourceContentHash(-1666904083)
public val Res.string.group_remove_member_confirm: StringResource by lazy { 
  StringResource("string:group_remove_member_confirm", "group_remove_member_confirm", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20685L, 75L),
    ))
 }

/**
 * 20761 = 20685 + 75 + 1.
 */
@delegate:ResourceContentHash(-1723285419)
public val Res.string.group_removed_member_message: StringResource by lazy { 
  StringResource("string:group_removed_member_message", "group_removed_member_message", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20761L, 84L),
    ))
 }

/**
 * It carries the same hash number as flagged_type_reply. It points at its own bytes, 20846 = 20761
 * + 84 + 1 for 39 bytes.
 */
@delegate:ResourceContentHash(-1656325391)
public val Res.string.group_reply_placeholder: StringResource by lazy { 
  StringResource("string:group_reply_placeholder", "group_reply_placeholder", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20846L, 39L),
    ))
 }

/**
 * 20886 = 20846 + 39 + 1.
 */
@delegate:ResourceContentHash(2136935415)
public val Res.string.group_request_join: StringResource by lazy { 
  StringResource("string:group_request_join", "group_request_join", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20886L, 46L),
    ))
 }

/**
 * 20933 = 20886 + 46 + 1.
 */
@delegate:ResourceContentHash(1617505265)
public val Res.string.group_status_active: StringResource by lazy { 
  StringResource("string:group_status_active", "group_status_active", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20933L, 35L),
    ))
 }

/**
 * Stored after group_status_pending_short, which covers 20969 to 21014, so this entry starts at
 * 21016.
 */
@delegate:ResourceContentHash(-851763104)
public val Res.string.group_status_pending: StringResource by lazy { 
  StringResource("string:group_status_pending", "group_status_pending", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21016L, 52L),
    ))
 }

/**
 * 20969 = 20933 + 35 + 1.
 */
@delegate:ResourceContentHash(-1656275420)
public val Res.string.group_status_pending_short: StringResource by lazy { 
  StringResource("string:group_status_pending_short", "group_status_pending_short", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20969L, 46L),
    ))
 }

/**
 * 21069 = 21016 + 52 + 1.
 */
@delegate:ResourceContentHash(2106429627)
public val Res.string.group_status_rejected: StringResource by lazy { 
  StringResource("string:group_status_rejected", "group_status_rejected", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21069L, 41L),
    ))
 }

/**
 * At 22 bytes this is the shortest span here. It starts at 21377, after every groups_* entry,
 * because groups_section_suggested ends at 21375.
 */
@delegate:ResourceContentHash(1425172665)
public val Res.string.groups: StringResource by lazy { 
  StringResource("string:groups", "groups", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21377L, 22L),
    ))
 }

/**
 * 21111 = 21069 + 41 + 1, directly after group_status_rejected.
 */
@delegate:ResourceContentHash(877086908)
public val Res.string.groups_no_groups: StringResource by lazy { 
  StringResource("string:groups_no_groups", "groups_no_groups", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21111L, 44L),
    ))
 }

/**
 * 21156 = 21111 + 44 + 1.
 */
@delegate:ResourceContentHash(921389233)
public val Res.string.groups_section_all: StringResource by lazy { 
  StringResource("string:groups_section_all", "groups_section_all", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21156L, 42L),
    ))
 }

/**
 * 21199 = 21156 + 42 + 1.
 */
@delegate:ResourceContentHash(-2086694100)
public val Res.string.groups_section_managed: StringResource by lazy { 
  StringResource("string:groups_section_managed", "groups_section_managed", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21199L, 54L),
    ))
 }

/**
 * 21254 = 21199 + 54 + 1.
 */
@delegate:ResourceContentHash(327554160)
public val Res.string.groups_section_member: StringResource by lazy { 
  StringResource("string:groups_section_member", "groups_section_member", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21254L, 57L),
    ))
 }

/**
 * 21312 = 21254 + 57 + 1.
 */
@delegate:ResourceContentHash(-1800254962)
public val Res.string.groups_section_suggested: StringResource by lazy { 
  StringResource("string:groups_section_suggested", "groups_section_suggested", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21312L, 64L),
    ))
 }

/**
 * It is declared first among the help_board keys but stored at 22559, past help_board_type_label,
 * whose bytes end at 22468.
 */
@delegate:ResourceContentHash(1700396732)
public val Res.string.help_board: StringResource by lazy { 
  StringResource("string:help_board", "help_board", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22559L, 34L),
    ))
 }

/**
 * 21400 = 21377 + 22 + 1, directly after the short groups entry.
 */
@delegate:ResourceContentHash(-1258870829)
public val Res.string.help_board_add_reply: StringResource by lazy { 
  StringResource("string:help_board_add_reply", "help_board_add_reply", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21400L, 48L),
    ))
 }

/**
 * 21449 = 21400 + 48 + 1.
 */
@delegate:ResourceContentHash(1865612302)
public val Res.string.help_board_category_item: StringResource by lazy { 
  StringResource("string:help_board_category_item", "help_board_category_item", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21449L, 40L),
    ))
 }

/**
 * 21490 = 21449 + 40 + 1.
 */
@delegate:ResourceContentHash(1300497239)
public val Res.string.help_board_category_label: StringResource by lazy { 
  StringResource("string:help_board_category_label", "help_board_category_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21490L, 45L),
    ))
 }

/**
 * 21536 = 21490 + 45 + 1.
 */
@delegate:ResourceContentHash(-1611445378)
public val Res.string.help_board_category_service: StringResource by lazy { 
  StringResource("string:help_board_category_service", "help_board_category_service", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21536L, 47L),
    ))
 }

/**
 * 21584 = 21536 + 47 + 1. Its 116 bytes end at 21699.
 */
@delegate:ResourceContentHash(-795405341)
public val Res.string.help_board_close_confirm: StringResource by lazy { 
  StringResource("string:help_board_close_confirm", "help_board_close_confirm", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21584L, 116L),
    ))
 }

/**
 * 21701 = 21584 + 116 + 1.
 */
@delegate:ResourceContentHash(-1898390831)
public val Res.string.help_board_close_post: StringResource by lazy { 
  StringResource("string:help_board_close_post", "help_board_close_post", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21701L, 53L),
    ))
 }

/**
 * 21755 = 21701 + 53 + 1.
 */
@delegate:ResourceContentHash(479025473)
public val Res.string.help_board_delete_confirm: StringResource by lazy { 
  StringResource("string:help_board_delete_confirm", "help_board_delete_confirm", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21755L, 57L),
    ))
 }

/**
 * 21813 = 21755 + 57 + 1.
 */
@delegate:ResourceContentHash(671847628)
public val Res.string.help_board_delete_reply_confirm: StringResource by lazy { 
  StringResource("string:help_board_delete_reply_confirm", "help_board_delete_reply_confirm", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21813L, 63L),
    ))
 }

/**
 * 21877 = 21813 + 63 + 1.
 */
@delegate:ResourceContentHash(261106628)
public val Res.string.help_board_edit_post: StringResource by lazy { 
  StringResource("string:help_board_edit_post", "help_board_edit_post", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21877L, 40L),
    ))
 }

/**
 * 21918 = 21877 + 40 + 1.
 */
@delegate:ResourceContentHash(2500513)
public val Res.string.help_board_filter_all: StringResource by lazy { 
  StringResource("string:help_board_filter_all", "help_board_filter_all", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21918L, 33L),
    ))
 }

/**
 * 21952 = 21918 + 33 + 1.
 */
@delegate:ResourceContentHash(1363319136)
public val Res.string.help_board_filter_category: StringResource by lazy { 
  StringResource("string:help_board_filter_category", "help_board_filter_category", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21952L, 58L),
    ))
 }

/**
 * 22011 = 21952 + 58 + 1.
 */
@delegate:ResourceContentHash(1517831426)
public val Res.string.help_board_filter_offering: StringResource by lazy { 
  StringResource("string:help_board_filter_offering", "help_board_filter_offering", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22011L, 50L),
    ))
 }

/**
 * 22062 = 22011 + 50 + 1.
 */
@delegate:ResourceContentHash(173668833)
public val Res.string.help_board_filter_request: StringResource by lazy { 
  StringResource("string:help_board_filter_request", "help_board_filter_request", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22062L, 49L),
    ))
 }

/**
 * Stored after help_board_new_post_title, which covers 22112 to 22156, so this entry starts at
 * 22158. Its hash number equals that title's, though the ranges differ.
 */
@delegate:ResourceContentHash(326038787)
public val Res.string.help_board_new_post: StringResource by lazy { 
  StringResource("string:help_board_new_post", "help_board_new_post", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22158L, 39L),
    ))
 }

/**
 * 22112 = 22062 + 49 + 1.
 */
@delegate:ResourceContentHash(326038787)
public val Res.string.help_board_new_post_title: StringResource by lazy { 
  StringResource("string:help_board_new_post_title", "help_board_new_post_title", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22112L, 45L),
    ))
 }

/**
 * 22198 = 22158 + 39 + 1.
 */
@delegate:ResourceContentHash(-174953993)
public val Res.string.help_board_no_posts: StringResource by lazy { 
  StringResource("string:help_board_no_posts", "help_board_no_posts", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22198L, 43L),
    ))
 }

/**
 * 22242 = 22198 + 43 + 1.
 */
@delegate:ResourceContentHash(760917151)
public val Res.string.help_board_post_actions: StringResource by lazy { 
  StringResource("string:help_board_post_actions", "help_board_post_actions", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22242L, 47L),
    ))
 }

/**
 * 22290 = 22242 + 47 + 1.
 */
@delegate:ResourceContentHash(-426493427)
public val Res.string.help_board_post_fulfilled: StringResource by lazy { 
  StringResource("string:help_board_post_fulfilled", "help_board_post_fulfilled", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22290L, 45L),
    ))
 }

/**
 * 22336 = 22290 + 45 + 1.
 */
@delegate:ResourceContentHash(-725192519)
public val Res.string.help_board_post_meta: StringResource by lazy { 
  StringResource("string:help_board_post_meta", "help_board_post_meta", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22336L, 44L),
    ))
 }

/**
 * 22381 = 22336 + 44 + 1.
 */
@delegate:ResourceContentHash(1231324490)
public val Res.string.help_board_search_hint: StringResource by lazy { 
  StringResource("string:help_board_search_hint", "help_board_search_hint", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22381L, 50L),
    ))
 }

/**
 * 22432 = 22381 + 50 + 1. Its 37 bytes end at 22468, the highest end among the help_board_*
 * ranges.
 */
@delegate:ResourceContentHash(-2056769964)
public val Res.string.help_board_type_label: StringResource by lazy { 
  StringResource("string:help_board_type_label", "help_board_type_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22432L, 37L),
    ))
 }

/**
 * Fills the caller's map with each accessor above under its bare key, in declaration order. The
 * caller owns the map. Callers must opt in to InternalResourceApi, and internal visibility keeps
 * this function inside its module. put replaces any value already stored under a key. Each
 * accessor returns its cached lazy instance, so a second call on the same map stores the same
 * objects again.
 */
@InternalResourceApi
internal fun _collectCommonMainString3Resources(map: MutableMap<String, StringResource>) {
  // Reading the property here runs its lazy initializer if no earlier read has, so one call to
  // this function builds every StringResource in this file.
  map.put("firebase_usage_read_label", Res.string.firebase_usage_read_label)
  map.put("firebase_usage_read_threshold", Res.string.firebase_usage_read_threshold)
  map.put("firebase_usage_status_normal", Res.string.firebase_usage_status_normal)
  map.put("firebase_usage_status_tripped", Res.string.firebase_usage_status_tripped)
  map.put("firebase_usage_thresholds_header", Res.string.firebase_usage_thresholds_header)
  map.put("firebase_usage_title", Res.string.firebase_usage_title)
  map.put("firebase_usage_window", Res.string.firebase_usage_window)
  map.put("firebase_usage_write_label", Res.string.firebase_usage_write_label)
  map.put("firebase_usage_write_threshold", Res.string.firebase_usage_write_threshold)
  map.put("firestore_guard_alert_message", Res.string.firestore_guard_alert_message)
  map.put("firestore_guard_alert_title", Res.string.firestore_guard_alert_title)
  map.put("flag_action_hide", Res.string.flag_action_hide)
  map.put("flag_action_keep", Res.string.flag_action_keep)
  map.put("flag_dialog_title", Res.string.flag_dialog_title)
  map.put("flag_filter_open", Res.string.flag_filter_open)
  map.put("flag_filter_status", Res.string.flag_filter_status)
  map.put("flag_note_hint", Res.string.flag_note_hint)
  map.put("flag_note_label", Res.string.flag_note_label)
  map.put("flag_orphaned_label", Res.string.flag_orphaned_label)
  map.put("flag_orphaned_section", Res.string.flag_orphaned_section)
  map.put("flag_purge", Res.string.flag_purge)
  map.put("flag_purge_confirm_message", Res.string.flag_purge_confirm_message)
  map.put("flag_purge_confirm_title", Res.string.flag_purge_confirm_title)
  map.put("flag_reason_hint", Res.string.flag_reason_hint)
  map.put("flag_reason_label", Res.string.flag_reason_label)
  map.put("flag_reason_none", Res.string.flag_reason_none)
  map.put("flag_resolve_title", Res.string.flag_resolve_title)
  map.put("flag_status_hidden", Res.string.flag_status_hidden)
  map.put("flag_status_kept", Res.string.flag_status_kept)
  map.put("flag_submit", Res.string.flag_submit)
  map.put("flagged_by_format", Res.string.flagged_by_format)
  map.put("flagged_items", Res.string.flagged_items)
  map.put("flagged_items_empty", Res.string.flagged_items_empty)
  map.put("flagged_title_reply", Res.string.flagged_title_reply)
  map.put("flagged_type_post", Res.string.flagged_type_post)
  map.put("flagged_type_reply", Res.string.flagged_type_reply)
  map.put("group_approve", Res.string.group_approve)
  map.put("group_delete_rejected_confirm", Res.string.group_delete_rejected_confirm)
  map.put("group_description_hint", Res.string.group_description_hint)
  map.put("group_details", Res.string.group_details)
  map.put("group_details_owner", Res.string.group_details_owner)
  map.put("group_image_pick_failed", Res.string.group_image_pick_failed)
  map.put("group_join_request_approved_message", Res.string.group_join_request_approved_message)
  map.put("group_join_request_message", Res.string.group_join_request_message)
  map.put("group_join_request_sent", Res.string.group_join_request_sent)
  map.put("group_join_requested", Res.string.group_join_requested)
  map.put("group_join_requests_count", Res.string.group_join_requests_count)
  map.put("group_leave", Res.string.group_leave)
  map.put("group_leave_confirm", Res.string.group_leave_confirm)
  map.put("group_manager_tag", Res.string.group_manager_tag)
  map.put("group_member_count", Res.string.group_member_count)
  map.put("group_name_hint", Res.string.group_name_hint)
  map.put("group_no_comments", Res.string.group_no_comments)
  map.put("group_no_posts", Res.string.group_no_posts)
  map.put("group_one_member", Res.string.group_one_member)
  map.put("group_open_checkbox", Res.string.group_open_checkbox)
  map.put("group_open_label", Res.string.group_open_label)
  map.put("group_owner_name", Res.string.group_owner_name)
  map.put("group_pinned_delete_blocked", Res.string.group_pinned_delete_blocked)
  map.put("group_pinned_label", Res.string.group_pinned_label)
  map.put("group_post_placeholder", Res.string.group_post_placeholder)
  map.put("group_reject", Res.string.group_reject)
  map.put("group_rejection_reason", Res.string.group_rejection_reason)
  map.put("group_rejection_reason_hint", Res.string.group_rejection_reason_hint)
  map.put("group_remove_member_confirm", Res.string.group_remove_member_confirm)
  map.put("group_removed_member_message", Res.string.group_removed_member_message)
  map.put("group_reply_placeholder", Res.string.group_reply_placeholder)
  map.put("group_request_join", Res.string.group_request_join)
  map.put("group_status_active", Res.string.group_status_active)
  map.put("group_status_pending", Res.string.group_status_pending)
  map.put("group_status_pending_short", Res.string.group_status_pending_short)
  map.put("group_status_rejected", Res.string.group_status_rejected)
  // groups is put here by declaration order even though its bytes lie after
  // groups_section_suggested. File layout plays no part in this map.
  map.put("groups", Res.string.groups)
  map.put("groups_no_groups", Res.string.groups_no_groups)
  map.put("groups_section_all", Res.string.groups_section_all)
  map.put("groups_section_managed", Res.string.groups_section_managed)
  map.put("groups_section_member", Res.string.groups_section_member)
  map.put("groups_section_suggested", Res.string.groups_section_suggested)
  map.put("help_board", Res.string.help_board)
  map.put("help_board_add_reply", Res.string.help_board_add_reply)
  map.put("help_board_category_item", Res.string.help_board_category_item)
  map.put("help_board_category_label", Res.string.help_board_category_label)
  map.put("help_board_category_service", Res.string.help_board_category_service)
  map.put("help_board_close_confirm", Res.string.help_board_close_confirm)
  map.put("help_board_close_post", Res.string.help_board_close_post)
  map.put("help_board_delete_confirm", Res.string.help_board_delete_confirm)
  map.put("help_board_delete_reply_confirm", Res.string.help_board_delete_reply_confirm)
  map.put("help_board_edit_post", Res.string.help_board_edit_post)
  map.put("help_board_filter_all", Res.string.help_board_filter_all)
  map.put("help_board_filter_category", Res.string.help_board_filter_category)
  map.put("help_board_filter_offering", Res.string.help_board_filter_offering)
  map.put("help_board_filter_request", Res.string.help_board_filter_request)
  map.put("help_board_new_post", Res.string.help_board_new_post)
  map.put("help_board_new_post_title", Res.string.help_board_new_post_title)
  map.put("help_board_no_posts", Res.string.help_board_no_posts)
  map.put("help_board_post_actions", Res.string.help_board_post_actions)
  map.put("help_board_post_fulfilled", Res.string.help_board_post_fulfilled)
  map.put("help_board_post_meta", Res.string.help_board_post_meta)
  map.put("help_board_search_hint", Res.string.help_board_search_hint)
  // Each map key here is the same text as the second argument of the matching StringResource. The
  // compiler does not check that they agree, so renaming a key means editing both places.
  map.put("help_board_type_label", Res.string.help_board_type_label)
}
