/*
 * Declares lazily built StringResource accessors on Res.string and a collector that registers them
 * in a caller's map. Each accessor, on first read, builds one StringResource from a fixed id, a
 * plain key and a single ResourceItem. That item has an empty qualifier set, a path under the MD
 * prefix, and an offset and size that select a byte slice of the shared strings.commonMain.cvr
 * file. The collector reads every accessor in turn, so calling it forces all of them to
 * initialize. Afterward the map holds the same instances that later direct reads return. Nothing
 * here opens or parses the file; offsets, sizes and paths are only handed to the resources
 * library.
 */
package quaverel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * MD is a getter rather than a stored value, so the prefix string is rebuilt on each read. It is
 * read only inside the lazy initializers below, so this happens once per resource. Every path in
 * this file is this prefix followed by values/strings.commonMain.cvr. Editing the prefix therefore
 * moves every item at once, and each slice offset keeps pointing into whatever file the new path
 * names.
 */
private val MD: String get() = "composeResources/quaverel.composeapp.generated.resources/"
/**
 * The annotation attaches an Int to the accessor property. Nothing in this file reads or compares
 * that value, so it plays no part in building the StringResource or in the collector's map
 * entries.
 */
@ResourceContentHash(-690523622)
internal val Res.string.help_board_type_offering: StringResource by lazy {
      // The id is the key with a string: prefix, while the collector below registers under the
      // bare key. The property name, the id, the key and the collector's put line must therefore
      // change together when a string is renamed. Offset 22470 with size 44 covers bytes 22470
      // through 22513. The next accessor starts at 22515, leaving byte 22514 between the two
      // slices.
      StringResource("string:help_board_type_offering", "help_board_type_offering", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22470, 44)))
}

/**
 * The lazy delegate uses Kotlin's default synchronized mode. The first reader on any thread runs
 * the initializer, concurrent readers wait for it, and every later read returns that same
 * StringResource instance without rebuilding it.
 */
@ResourceContentHash(-1409932946)
internal val Res.string.help_board_type_request: StringResource by lazy {
      // This slice runs from 22515 to 22557, since 22515 plus 43 is 22558. The next accessor
      // starts at 22594, not 22559, so slices are not always packed one after another. Each offset
      // has to be taken as written rather than derived from the previous accessor's offset and
      // size.
      StringResource("string:help_board_type_request", "help_board_type_request", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22515, 43)))
}

/**
 * Each accessor in this file has the same three parts: this annotation, a lazy StringResource
 * property, and one matching put in the collector. The annotation's Int differs between accessors,
 * as here 1537948060.
 */
@ResourceContentHash(1537948060)
internal val Res.string.help_open_button: StringResource by lazy {
      // The item set holds exactly one ResourceItem, and its qualifier set is empty. For this key
      // there is therefore no second variant for the library to choose between: every lookup of
      // help_open_button resolves to the slice at 22594 of size 44.
      StringResource("string:help_open_button", "help_open_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22594, 44)))
}

@ResourceContentHash(1476497479)
internal val Res.string.help_open_in_browser: StringResource by lazy {
      // At 76 bytes this is one of the larger slices; it ends at byte 22714. The following
      // accessor begins at 22716, so the one-byte spacing seen at the start of the file continues
      // here.
      StringResource("string:help_open_in_browser", "help_open_in_browser", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22639, 76)))
}

@ResourceContentHash(406138911)
internal val Res.string.hidden_label: StringResource by lazy {
      // The slice at 22716 with size 28 ends at 22743. The next accessor, hide_older_items, starts
      // at 22745, again leaving one byte between neighbors.
      StringResource("string:hidden_label", "hidden_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22716, 28)))
}

@ResourceContentHash(1434555741)
internal val Res.string.hide_older_items: StringResource by lazy {
      // The slice at 22745 with size 40 covers bytes 22745 through 22784. hide_post starts at
      // 22786, so byte 22785 is the single byte between them.
      StringResource("string:hide_older_items", "hide_older_items", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22745, 40)))
}

@ResourceContentHash(-223483250)
internal val Res.string.hide_post: StringResource by lazy {
      // The slice at 22786 with size 29 ends at 22814. hide_reply starts at 22816, which follows
      // the same one-byte spacing.
      StringResource("string:hide_post", "hide_post", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22786, 29)))
}

@ResourceContentHash(1000676216)
internal val Res.string.hide_reply: StringResource by lazy {
      StringResource("string:hide_reply", "hide_reply", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22816, 34)))
}

@ResourceContentHash(-1045627322)
internal val Res.string.home_style_home: StringResource by lazy {
      // The slice at 22851 with size 31 ends at 22881. The next slice starts at 22883.
      StringResource("string:home_style_home", "home_style_home", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22851, 31)))
}

@ResourceContentHash(-1773167624)
internal val Res.string.home_style_updates: StringResource by lazy {
      StringResource("string:home_style_updates", "home_style_updates", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22883, 38)))
}

@ResourceContentHash(1895695165)
internal val Res.string.items_selected_count: StringResource by lazy {
      // The slice at 22922 with size 48 ends at 22969. last_fetched_at then starts at 22971.
      // Neighboring offsets stay consistent only while each size matches the length of its slice.
      StringResource("string:items_selected_count", "items_selected_count", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22922, 48)))
}

@ResourceContentHash(594104693)
internal val Res.string.last_fetched_at: StringResource by lazy {
      StringResource("string:last_fetched_at", "last_fetched_at", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22971, 47)))
}

@ResourceContentHash(229177442)
internal val Res.string.last_fetched_never: StringResource by lazy {
      // The slice at 23019 with size 46 ends at 23064. The first last_seen_bucket accessor starts
      // at 23066.
      StringResource("string:last_fetched_never", "last_fetched_never", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23019, 46)))
}

@ResourceContentHash(1863904712)
internal val Res.string.last_seen_bucket_last_day: StringResource by lazy {
      // The last_seen_bucket accessors that follow are laid out in the same order as they are
      // declared. For example, day starts at 23066 and is 53 bytes, so month starts at 23120.
      // Month is 55 bytes, so quarter starts at 23176. Quarter is 61 bytes, so week starts at
      // 23238. Each start is the previous start plus the previous size plus one.
      StringResource("string:last_seen_bucket_last_day", "last_seen_bucket_last_day", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23066, 53)))
}

@ResourceContentHash(-1925841805)
internal val Res.string.last_seen_bucket_last_month: StringResource by lazy {
      StringResource("string:last_seen_bucket_last_month", "last_seen_bucket_last_month", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23120, 55)))
}

@ResourceContentHash(1104071224)
internal val Res.string.last_seen_bucket_last_quarter: StringResource by lazy {
      StringResource("string:last_seen_bucket_last_quarter", "last_seen_bucket_last_quarter", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23176, 61)))
}

@ResourceContentHash(1834265782)
internal val Res.string.last_seen_bucket_last_week: StringResource by lazy {
      StringResource("string:last_seen_bucket_last_week", "last_seen_bucket_last_week", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23238, 54)))
}

@ResourceContentHash(831884615)
internal val Res.string.last_seen_bucket_never: StringResource by lazy {
      // The slice at 23293 with size 38 ends at 23330. The slice for last_seen_bucket_older begins
      // at 23332.
      StringResource("string:last_seen_bucket_never", "last_seen_bucket_never", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23293, 38)))
}

@ResourceContentHash(-544012203)
internal val Res.string.last_seen_bucket_older: StringResource by lazy {
      StringResource("string:last_seen_bucket_older", "last_seen_bucket_older", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23332, 54)))
}

@ResourceContentHash(1429496569)
internal val Res.string.last_seen_chart_title: StringResource by lazy {
      // The slice at 23387 with size 49 ends at 23435. last_seen_chart_total starts at 23437.
      StringResource("string:last_seen_chart_title", "last_seen_chart_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23387, 49)))
}

@ResourceContentHash(1689254414)
internal val Res.string.last_seen_chart_total: StringResource by lazy {
      StringResource("string:last_seen_chart_total", "last_seen_chart_total", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23437, 45)))
}

@ResourceContentHash(-157088237)
internal val Res.string.liked_by_title: StringResource by lazy {
      StringResource("string:liked_by_title", "liked_by_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23483, 34)))
}

@ResourceContentHash(2092036950)
internal val Res.string.login_already_have_account: StringResource by lazy {
      // The slice at 23518 with size 78 covers bytes 23518 through 23595. login_create_account
      // then starts at 23597.
      StringResource("string:login_already_have_account", "login_already_have_account", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23518, 78)))
}

@ResourceContentHash(-1098144570)
internal val Res.string.login_create_account: StringResource by lazy {
      StringResource("string:login_create_account", "login_create_account", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23597, 48)))
}

@ResourceContentHash(-1713180008)
internal val Res.string.login_email: StringResource by lazy {
      StringResource("string:login_email", "login_email", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23646, 27)))
}

@ResourceContentHash(685289595)
internal val Res.string.login_forgot_password: StringResource by lazy {
      StringResource("string:login_forgot_password", "login_forgot_password", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23674, 53)))
}

@ResourceContentHash(406147690)
internal val Res.string.login_hide_password: StringResource by lazy {
      StringResource("string:login_hide_password", "login_hide_password", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23728, 35)))
}

@ResourceContentHash(669538770)
internal val Res.string.login_new_here: StringResource by lazy {
      StringResource("string:login_new_here", "login_new_here", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23764, 54)))
}

@ResourceContentHash(-1252028226)
internal val Res.string.login_password: StringResource by lazy {
      // The slice at 23819 with size 34 ends at 23852. login_remember_me starts at 23854.
      StringResource("string:login_password", "login_password", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23819, 34)))
}

@ResourceContentHash(851567716)
internal val Res.string.login_remember_me: StringResource by lazy {
      StringResource("string:login_remember_me", "login_remember_me", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23854, 41)))
}

@ResourceContentHash(1296021231)
internal val Res.string.login_reset_email_sent: StringResource by lazy {
      StringResource("string:login_reset_email_sent", "login_reset_email_sent", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23896, 74)))
}

@ResourceContentHash(-1964930498)
internal val Res.string.login_show_password: StringResource by lazy {
      StringResource("string:login_show_password", "login_show_password", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23971, 35)))
}

@ResourceContentHash(1384936371)
internal val Res.string.login_sign_in: StringResource by lazy {
      StringResource("string:login_sign_in", "login_sign_in", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24007, 33)))
}

@ResourceContentHash(-544264949)
internal val Res.string.login_update_profile: StringResource by lazy {
      StringResource("string:login_update_profile", "login_update_profile", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24041, 48)))
}

@ResourceContentHash(-327876855)
internal val Res.string.login_update_reauth: StringResource by lazy {
      // At 131 bytes this is one of the two largest slices in the file. It ends at 24220. The next
      // offset in use, 24222, belongs to logout_confirm_message, which is declared after logout.
      StringResource("string:login_update_reauth", "login_update_reauth", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24090, 131)))
}

@ResourceContentHash(691852147)
internal val Res.string.logout: StringResource by lazy {
      // In the file, this slice comes after logout_confirm_message even though it is declared
      // before it. logout_confirm_message spans 24222 to 24295, and logout starts at 24297 with
      // size 22. Declaration order therefore says nothing about where a slice sits in the file.
      StringResource("string:logout", "logout", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24297, 22)))
}

@ResourceContentHash(-1830628075)
internal val Res.string.logout_confirm_message: StringResource by lazy {
      // The slice at 24222 with size 74 ends at 24295, which is immediately before logout's start
      // at 24297 with the usual one-byte spacing.
      StringResource("string:logout_confirm_message", "logout_confirm_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24222, 74)))
}

@ResourceContentHash(634688222)
internal val Res.string.lots: StringResource by lazy {
      // lots is declared first in its group, but its slice at 26979 lies after all lots_ slices.
      // lots_title_with_count starts at 26933 with size 45 and ends at 26977, so lots begins after
      // one spare byte. Its 20 bytes end at 26998, just before main_feed_empty at 27000.
      StringResource("string:lots", "lots", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26979, 20)))
}

@ResourceContentHash(-37127716)
internal val Res.string.lots_acreage_label: StringResource by lazy {
      // The slice at 24320 follows logout's slice, which ends at 24318. The lots group therefore
      // continues in the file from where the logout pair stops.
      StringResource("string:lots_acreage_label", "lots_acreage_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24320, 42)))
}

@ResourceContentHash(-1328680098)
internal val Res.string.lots_clear_search_cd: StringResource by lazy {
      StringResource("string:lots_clear_search_cd", "lots_clear_search_cd", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24363, 44)))
}

@ResourceContentHash(-1526415363)
internal val Res.string.lots_clear_selection: StringResource by lazy {
      StringResource("string:lots_clear_selection", "lots_clear_selection", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24408, 48)))
}

@ResourceContentHash(680203454)
internal val Res.string.lots_community_accounts_read_failed: StringResource by lazy {
      StringResource("string:lots_community_accounts_read_failed", "lots_community_accounts_read_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24457, 67)))
}

@ResourceContentHash(-1691149779)
internal val Res.string.lots_community_accounts_save_failed: StringResource by lazy {
      StringResource("string:lots_community_accounts_save_failed", "lots_community_accounts_save_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24525, 67)))
}

@ResourceContentHash(254051362)
internal val Res.string.lots_copy_selected: StringResource by lazy {
      // lots_copy_selected starts at 24672, right after lots_copy_selected_success, which spans
      // 24593 to 24670. The success slice comes first in the file, even though lots_copy_selected
      // is declared first.
      StringResource("string:lots_copy_selected", "lots_copy_selected", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24672, 58)))
}

@ResourceContentHash(-1179450108)
internal val Res.string.lots_copy_selected_success: StringResource by lazy {
      StringResource("string:lots_copy_selected_success", "lots_copy_selected_success", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24593, 78)))
}

@ResourceContentHash(286043298)
internal val Res.string.lots_facebook_accounts_title: StringResource by lazy {
      StringResource("string:lots_facebook_accounts_title", "lots_facebook_accounts_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24731, 48)))
}

@ResourceContentHash(-126447126)
internal val Res.string.lots_facebook_cd: StringResource by lazy {
      StringResource("string:lots_facebook_cd", "lots_facebook_cd", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24780, 48)))
}

@ResourceContentHash(597084654)
internal val Res.string.lots_facebook_counts: StringResource by lazy {
      StringResource("string:lots_facebook_counts", "lots_facebook_counts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24829, 44)))
}

@ResourceContentHash(2018817116)
internal val Res.string.lots_facebook_joined: StringResource by lazy {
      // lots_facebook_joined is the last of its three variants in the file. The approx slice spans
      // 24874 to 24932 and the unknown slice spans 24934 to 24993, so this one starts at 24995
      // with size 44.
      StringResource("string:lots_facebook_joined", "lots_facebook_joined", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24995, 44)))
}

@ResourceContentHash(486225864)
internal val Res.string.lots_facebook_joined_approx: StringResource by lazy {
      // The slice at 24874 with size 59 ends at 24932. The unknown variant starts at 24934.
      StringResource("string:lots_facebook_joined_approx", "lots_facebook_joined_approx", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24874, 59)))
}

@ResourceContentHash(1837917985)
internal val Res.string.lots_facebook_joined_unknown: StringResource by lazy {
      StringResource("string:lots_facebook_joined_unknown", "lots_facebook_joined_unknown", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24934, 60)))
}

@ResourceContentHash(-1360212832)
internal val Res.string.lots_facebook_section5_cd: StringResource by lazy {
      StringResource("string:lots_facebook_section5_cd", "lots_facebook_section5_cd", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25040, 77)))
}

@ResourceContentHash(1038158596)
internal val Res.string.lots_import_facebook_result: StringResource by lazy {
      // The slice at 25118 with size 119 ends at 25236. lots_import_facebook_users starts at
      // 25238.
      StringResource("string:lots_import_facebook_result", "lots_import_facebook_result", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25118, 119)))
}

@ResourceContentHash(94993423)
internal val Res.string.lots_import_facebook_users: StringResource by lazy {
      StringResource("string:lots_import_facebook_users", "lots_import_facebook_users", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25238, 62)))
}

@ResourceContentHash(64583985)
internal val Res.string.lots_lot_number_label: StringResource by lazy {
      StringResource("string:lots_lot_number_label", "lots_lot_number_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25301, 41)))
}

@ResourceContentHash(941760609)
internal val Res.string.lots_master_list_missing_column: StringResource by lazy {
      // The slice at 25343 with size 83 ends at 25425. lots_master_list_not_found starts at 25427.
      StringResource("string:lots_master_list_missing_column", "lots_master_list_missing_column", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25343, 83)))
}

@ResourceContentHash(479695990)
internal val Res.string.lots_master_list_not_found: StringResource by lazy {
      StringResource("string:lots_master_list_not_found", "lots_master_list_not_found", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25427, 62)))
}

@ResourceContentHash(1877145441)
internal val Res.string.lots_no_address: StringResource by lazy {
      StringResource("string:lots_no_address", "lots_no_address", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25490, 39)))
}

@ResourceContentHash(-1195990310)
internal val Res.string.lots_no_owner: StringResource by lazy {
      StringResource("string:lots_no_owner", "lots_no_owner", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25530, 45)))
}

@ResourceContentHash(-1770457241)
internal val Res.string.lots_pick_lot_empty: StringResource by lazy {
      StringResource("string:lots_pick_lot_empty", "lots_pick_lot_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25576, 51)))
}

@ResourceContentHash(-380422429)
internal val Res.string.lots_pick_lot_title: StringResource by lazy {
      StringResource("string:lots_pick_lot_title", "lots_pick_lot_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25628, 55)))
}

@ResourceContentHash(-1051860975)
internal val Res.string.lots_prop_id_label: StringResource by lazy {
      StringResource("string:lots_prop_id_label", "lots_prop_id_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25684, 42)))
}

@ResourceContentHash(-368597035)
internal val Res.string.lots_review_choose_lot: StringResource by lazy {
      StringResource("string:lots_review_choose_lot", "lots_review_choose_lot", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25727, 46)))
}

@ResourceContentHash(-1412324125)
internal val Res.string.lots_review_empty: StringResource by lazy {
      StringResource("string:lots_review_empty", "lots_review_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25774, 73)))
}

@ResourceContentHash(2077185263)
internal val Res.string.lots_review_facebook_members: StringResource by lazy {
      // The slice at 25848 with size 68 ends at 25915. lots_review_facebook_title starts at 25917.
      StringResource("string:lots_review_facebook_members", "lots_review_facebook_members", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25848, 68)))
}

@ResourceContentHash(1331461360)
internal val Res.string.lots_review_facebook_title: StringResource by lazy {
      StringResource("string:lots_review_facebook_title", "lots_review_facebook_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25917, 74)))
}

@ResourceContentHash(117798878)
internal val Res.string.lots_review_no_suggestion: StringResource by lazy {
      StringResource("string:lots_review_no_suggestion", "lots_review_no_suggestion", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25992, 53)))
}

@ResourceContentHash(573518260)
internal val Res.string.lots_review_not_resident: StringResource by lazy {
      StringResource("string:lots_review_not_resident", "lots_review_not_resident", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26046, 52)))
}

@ResourceContentHash(1284571398)
internal val Res.string.lots_review_suggest_surname_many: StringResource by lazy {
      StringResource("string:lots_review_suggest_surname_many", "lots_review_suggest_surname_many", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26099, 76)))
}

@ResourceContentHash(1771792529)
internal val Res.string.lots_section_surrounding_label: StringResource by lazy {
      StringResource("string:lots_section_surrounding_label", "lots_section_surrounding_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26176, 54)))
}

@ResourceContentHash(2572490)
internal val Res.string.lots_segment_lot: StringResource by lazy {
      StringResource("string:lots_segment_lot", "lots_segment_lot", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26231, 28)))
}

@ResourceContentHash(-1022621142)
internal val Res.string.lots_segment_people: StringResource by lazy {
      StringResource("string:lots_segment_people", "lots_segment_people", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26260, 35)))
}

@ResourceContentHash(-1853982691)
internal val Res.string.lots_selected_list_empty: StringResource by lazy {
      StringResource("string:lots_selected_list_empty", "lots_selected_list_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26296, 60)))
}

@ResourceContentHash(-968285403)
internal val Res.string.lots_selected_list_title: StringResource by lazy {
      StringResource("string:lots_selected_list_title", "lots_selected_list_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26357, 60)))
}

@ResourceContentHash(-1017525055)
internal val Res.string.lots_show_facebook_icons: StringResource by lazy {
      StringResource("string:lots_show_facebook_icons", "lots_show_facebook_icons", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26418, 60)))
}

@ResourceContentHash(327028927)
internal val Res.string.lots_show_str_icons: StringResource by lazy {
      StringResource("string:lots_show_str_icons", "lots_show_str_icons", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26479, 67)))
}

@ResourceContentHash(-1556072714)
internal val Res.string.lots_str_details: StringResource by lazy {
      // lots_str_details starts at 26622, after lots_str_details_empty, which spans 26547 to
      // 26620. As with the copy and joined pairs, the longer key's slice comes first in the file.
      StringResource("string:lots_str_details", "lots_str_details", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26622, 40)))
}

@ResourceContentHash(-632256976)
internal val Res.string.lots_str_details_empty: StringResource by lazy {
      StringResource("string:lots_str_details_empty", "lots_str_details_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26547, 74)))
}

@ResourceContentHash(-1253204181)
internal val Res.string.lots_str_marker_cd: StringResource by lazy {
      // The slice at 26663 with size 74 ends at 26736. The next offset, 26738, belongs to
      // lots_sync_master_list_result, which is declared after lots_sync_master_list.
      StringResource("string:lots_str_marker_cd", "lots_str_marker_cd", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26663, 74)))
}

@ResourceContentHash(1193505875)
internal val Res.string.lots_sync_master_list: StringResource by lazy {
      // The slice at 26875 follows the result slice, which spans 26738 to 26873. At 136 bytes, the
      // result slice is the largest in this file.
      StringResource("string:lots_sync_master_list", "lots_sync_master_list", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26875, 57)))
}

@ResourceContentHash(-1536657929)
internal val Res.string.lots_sync_master_list_result: StringResource by lazy {
      StringResource("string:lots_sync_master_list_result", "lots_sync_master_list_result", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26738, 136)))
}

@ResourceContentHash(-787263749)
internal val Res.string.lots_title_with_count: StringResource by lazy {
      StringResource("string:lots_title_with_count", "lots_title_with_count", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26933, 45)))
}

@ResourceContentHash(2125665909)
internal val Res.string.main_feed_empty: StringResource by lazy {
      // main_feed_empty starts at 27000, after lots' slice ends at 26998. This continues the
      // sequence that the out-of-order lots entry interrupts.
      StringResource("string:main_feed_empty", "main_feed_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27000, 51)))
}

@ResourceContentHash(-1183811868)
internal val Res.string.main_feed_new_count: StringResource by lazy {
      StringResource("string:main_feed_new_count", "main_feed_new_count", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27052, 39)))
}

@ResourceContentHash(-725192519)
internal val Res.string.main_feed_row_meta: StringResource by lazy {
      StringResource("string:main_feed_row_meta", "main_feed_row_meta", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27092, 42)))
}

@ResourceContentHash(-1210602087)
internal val Res.string.main_feed_sender_unknown: StringResource by lazy {
      StringResource("string:main_feed_sender_unknown", "main_feed_sender_unknown", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27135, 48)))
}

@ResourceContentHash(-1512287133)
internal val Res.string.main_feed_time_days: StringResource by lazy {
      StringResource("string:main_feed_time_days", "main_feed_time_days", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27184, 39)))
}

@ResourceContentHash(-882445811)
internal val Res.string.main_feed_time_hours: StringResource by lazy {
      StringResource("string:main_feed_time_hours", "main_feed_time_hours", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27224, 40)))
}

@ResourceContentHash(1837918180)
internal val Res.string.main_feed_time_minutes: StringResource by lazy {
      StringResource("string:main_feed_time_minutes", "main_feed_time_minutes", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27265, 42)))
}

@ResourceContentHash(-2125310226)
internal val Res.string.main_feed_time_now: StringResource by lazy {
      // The slice at 27308 with size 38 ends at 27345. manage_announcements starts at 27347.
      StringResource("string:main_feed_time_now", "main_feed_time_now", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27308, 38)))
}

@ResourceContentHash(-1079326599)
internal val Res.string.manage_announcements: StringResource by lazy {
      StringResource("string:manage_announcements", "manage_announcements", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27347, 48)))
}

@ResourceContentHash(1882524598)
internal val Res.string.manage_discussions: StringResource by lazy {
      StringResource("string:manage_discussions", "manage_discussions", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27396, 42)))
}

@ResourceContentHash(-1077772128)
internal val Res.string.manage_dues: StringResource by lazy {
      StringResource("string:manage_dues", "manage_dues", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27439, 27)))
}

@ResourceContentHash(788498463)
internal val Res.string.manage_feedback: StringResource by lazy {
      StringResource("string:manage_feedback", "manage_feedback", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27467, 35)))
}

@ResourceContentHash(1425172665)
internal val Res.string.manage_groups: StringResource by lazy {
      // manage_groups sits at 28395, far past the slices of the other manage_groups entries. For
      // example, change_owner starts at 27715 and ends at 27768. The offsets between 27769 and
      // 28394 are not used by any accessor in this file.
      StringResource("string:manage_groups", "manage_groups", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28395, 29)))
}

@ResourceContentHash(1355503498)
internal val Res.string.manage_groups_add_manager: StringResource by lazy {
      StringResource("string:manage_groups_add_manager", "manage_groups_add_manager", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27503, 53)))
}

@ResourceContentHash(-1998045714)
internal val Res.string.manage_groups_add_member: StringResource by lazy {
      StringResource("string:manage_groups_add_member", "manage_groups_add_member", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27557, 52)))
}

@ResourceContentHash(242505087)
internal val Res.string.manage_groups_archived: StringResource by lazy {
      // manage_groups_archived at 27664 follows manage_groups_archived_on, which spans 27610 to
      // 27662. This is the same inverted order seen in the other key pairs.
      StringResource("string:manage_groups_archived", "manage_groups_archived", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27664, 50)))
}

@ResourceContentHash(1739171776)
internal val Res.string.manage_groups_archived_on: StringResource by lazy {
      StringResource("string:manage_groups_archived_on", "manage_groups_archived_on", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27610, 53)))
}

@ResourceContentHash(-625064705)
internal val Res.string.manage_groups_change_owner: StringResource by lazy {
      // The slice at 27715 with size 54 ends at 27768. It is the last offset in use before
      // manage_groups' slice at 28395.
      StringResource("string:manage_groups_change_owner", "manage_groups_change_owner", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27715, 54)))
}

/**
 * The function carries the library's internal-API opt-in marker, so callers outside the library
 * have to opt in before calling it. It writes one entry per accessor, keyed by the plain key and
 * not by the string:-prefixed id. Reading each Res.string property forces its lazy initializer, so
 * after one call all 100 resources exist. Later reads return the same objects that the map holds.
 */
@InternalResourceApi
internal fun _collectCommonMainString4Resources(map: MutableMap<String, StringResource>) {
  // MutableMap.put replaces any value already stored under the same key and returns the old value,
  // which is ignored here. All 100 keys in this function are distinct. If another call writes one
  // of these keys into the same map, the later call's value is the one that stays.
  map.put("help_board_type_offering", Res.string.help_board_type_offering)
  map.put("help_board_type_request", Res.string.help_board_type_request)
  map.put("help_open_button", Res.string.help_open_button)
  map.put("help_open_in_browser", Res.string.help_open_in_browser)
  map.put("hidden_label", Res.string.hidden_label)
  map.put("hide_older_items", Res.string.hide_older_items)
  map.put("hide_post", Res.string.hide_post)
  map.put("hide_reply", Res.string.hide_reply)
  map.put("home_style_home", Res.string.home_style_home)
  map.put("home_style_updates", Res.string.home_style_updates)
  map.put("items_selected_count", Res.string.items_selected_count)
  map.put("last_fetched_at", Res.string.last_fetched_at)
  map.put("last_fetched_never", Res.string.last_fetched_never)
  map.put("last_seen_bucket_last_day", Res.string.last_seen_bucket_last_day)
  map.put("last_seen_bucket_last_month", Res.string.last_seen_bucket_last_month)
  map.put("last_seen_bucket_last_quarter", Res.string.last_seen_bucket_last_quarter)
  map.put("last_seen_bucket_last_week", Res.string.last_seen_bucket_last_week)
  map.put("last_seen_bucket_never", Res.string.last_seen_bucket_never)
  map.put("last_seen_bucket_older", Res.string.last_seen_bucket_older)
  map.put("last_seen_chart_title", Res.string.last_seen_chart_title)
  map.put("last_seen_chart_total", Res.string.last_seen_chart_total)
  map.put("liked_by_title", Res.string.liked_by_title)
  map.put("login_already_have_account", Res.string.login_already_have_account)
  map.put("login_create_account", Res.string.login_create_account)
  map.put("login_email", Res.string.login_email)
  map.put("login_forgot_password", Res.string.login_forgot_password)
  map.put("login_hide_password", Res.string.login_hide_password)
  map.put("login_new_here", Res.string.login_new_here)
  map.put("login_password", Res.string.login_password)
  map.put("login_remember_me", Res.string.login_remember_me)
  map.put("login_reset_email_sent", Res.string.login_reset_email_sent)
  map.put("login_show_password", Res.string.login_show_password)
  map.put("login_sign_in", Res.string.login_sign_in)
  map.put("login_update_profile", Res.string.login_update_profile)
  map.put("login_update_reauth", Res.string.login_update_reauth)
  // The map entries follow declaration order, not file offsets, so logout is added before
  // logout_confirm_message even though its slice lies later in the file. The map's order does not
  // depend on where the slices lie.
  map.put("logout", Res.string.logout)
  map.put("logout_confirm_message", Res.string.logout_confirm_message)
  // lots is registered here under its plain key, as with every other entry. A lookup by lots
  // returns the accessor whose slice is at offset 26979.
  map.put("lots", Res.string.lots)
  map.put("lots_acreage_label", Res.string.lots_acreage_label)
  map.put("lots_clear_search_cd", Res.string.lots_clear_search_cd)
  map.put("lots_clear_selection", Res.string.lots_clear_selection)
  map.put("lots_community_accounts_read_failed", Res.string.lots_community_accounts_read_failed)
  map.put("lots_community_accounts_save_failed", Res.string.lots_community_accounts_save_failed)
  map.put("lots_copy_selected", Res.string.lots_copy_selected)
  map.put("lots_copy_selected_success", Res.string.lots_copy_selected_success)
  map.put("lots_facebook_accounts_title", Res.string.lots_facebook_accounts_title)
  map.put("lots_facebook_cd", Res.string.lots_facebook_cd)
  map.put("lots_facebook_counts", Res.string.lots_facebook_counts)
  map.put("lots_facebook_joined", Res.string.lots_facebook_joined)
  map.put("lots_facebook_joined_approx", Res.string.lots_facebook_joined_approx)
  map.put("lots_facebook_joined_unknown", Res.string.lots_facebook_joined_unknown)
  map.put("lots_facebook_section5_cd", Res.string.lots_facebook_section5_cd)
  map.put("lots_import_facebook_result", Res.string.lots_import_facebook_result)
  map.put("lots_import_facebook_users", Res.string.lots_import_facebook_users)
  map.put("lots_lot_number_label", Res.string.lots_lot_number_label)
  map.put("lots_master_list_missing_column", Res.string.lots_master_list_missing_column)
  map.put("lots_master_list_not_found", Res.string.lots_master_list_not_found)
  map.put("lots_no_address", Res.string.lots_no_address)
  map.put("lots_no_owner", Res.string.lots_no_owner)
  map.put("lots_pick_lot_empty", Res.string.lots_pick_lot_empty)
  map.put("lots_pick_lot_title", Res.string.lots_pick_lot_title)
  map.put("lots_prop_id_label", Res.string.lots_prop_id_label)
  map.put("lots_review_choose_lot", Res.string.lots_review_choose_lot)
  map.put("lots_review_empty", Res.string.lots_review_empty)
  map.put("lots_review_facebook_members", Res.string.lots_review_facebook_members)
  map.put("lots_review_facebook_title", Res.string.lots_review_facebook_title)
  map.put("lots_review_no_suggestion", Res.string.lots_review_no_suggestion)
  map.put("lots_review_not_resident", Res.string.lots_review_not_resident)
  map.put("lots_review_suggest_surname_many", Res.string.lots_review_suggest_surname_many)
  map.put("lots_section_surrounding_label", Res.string.lots_section_surrounding_label)
  map.put("lots_segment_lot", Res.string.lots_segment_lot)
  map.put("lots_segment_people", Res.string.lots_segment_people)
  map.put("lots_selected_list_empty", Res.string.lots_selected_list_empty)
  map.put("lots_selected_list_title", Res.string.lots_selected_list_title)
  map.put("lots_show_facebook_icons", Res.string.lots_show_facebook_icons)
  map.put("lots_show_str_icons", Res.string.lots_show_str_icons)
  map.put("lots_str_details", Res.string.lots_str_details)
  map.put("lots_str_details_empty", Res.string.lots_str_details_empty)
  map.put("lots_str_marker_cd", Res.string.lots_str_marker_cd)
  map.put("lots_sync_master_list", Res.string.lots_sync_master_list)
  map.put("lots_sync_master_list_result", Res.string.lots_sync_master_list_result)
  map.put("lots_title_with_count", Res.string.lots_title_with_count)
  map.put("main_feed_empty", Res.string.main_feed_empty)
  map.put("main_feed_new_count", Res.string.main_feed_new_count)
  map.put("main_feed_row_meta", Res.string.main_feed_row_meta)
  map.put("main_feed_sender_unknown", Res.string.main_feed_sender_unknown)
  map.put("main_feed_time_days", Res.string.main_feed_time_days)
  map.put("main_feed_time_hours", Res.string.main_feed_time_hours)
  map.put("main_feed_time_minutes", Res.string.main_feed_time_minutes)
  map.put("main_feed_time_now", Res.string.main_feed_time_now)
  map.put("manage_announcements", Res.string.manage_announcements)
  map.put("manage_discussions", Res.string.manage_discussions)
  map.put("manage_dues", Res.string.manage_dues)
  map.put("manage_feedback", Res.string.manage_feedback)
  // Each key string must match both its accessor's key argument and the part of its id after
  // string:. If they drift apart, a lookup through this map and a direct Res.string read would
  // point at different names for the same resource.
  map.put("manage_groups", Res.string.manage_groups)
  map.put("manage_groups_add_manager", Res.string.manage_groups_add_manager)
  map.put("manage_groups_add_member", Res.string.manage_groups_add_member)
  map.put("manage_groups_archived", Res.string.manage_groups_archived)
  map.put("manage_groups_archived_on", Res.string.manage_groups_archived_on)
  // This is the final entry, so the map gains exactly one value per accessor declared above. A new
  // accessor must get its own put line here, or it will not appear in the map.
  map.put("manage_groups_change_owner", Res.string.manage_groups_change_owner)
}
