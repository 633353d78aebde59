/*
 * Declares one hundred string resources as extension properties on Res.string and registers them
 * by name in a map the caller passes in. On its first read, each property builds a StringResource
 * through Kotlin's lazy delegate. Its id is "string:" plus the key, its key matches the property
 * name, and its single ResourceItem gives a byte offset and length inside the shared
 * strings.commonMain.cvr file under the MD prefix, with no qualifiers. After that first read, the
 * same instance is returned every time. _collectCommonMainString0Resources reads every property in
 * declaration order, so one call builds them all and stores each under its key.
 */
package quaverel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Every path below is MD followed by "values/strings.commonMain.cvr", and the trailing slash here
 * keeps the two halves from running together. The constant is private at top level, so only this
 * file can see it, and changing it redirects every entry at once.
 */
private const val MD: String = "composeResources/quaverel.composeapp.generated.resources/"

/**
 * ResourceContentHash attaches an integer to the declaration. Nothing in this file reads or
 * compares it, and it plays no part in the offset and length used to locate the text.
 */
@ResourceContentHash(hash = 1501920920)
internal val Res.string.about_author: StringResource by lazy {
      // The first argument is the id, which is the key prefixed with "string:". The second is the
      // bare key, which the collect function also uses as its map key. The single ResourceItem has
      // an empty qualifier set and no sibling, so there is never another variant to choose. Here
      // 10 and 52 are the offset and length in the .cvr file: 10 + 52 = 62, and the next entry,
      // about_description, starts at 63.
      StringResource("string:about_author", "about_author", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 52),
      ))
    }

/**
 * The lazy block runs only on the first read of about_description, and its result is cached, so
 * every later read returns the same StringResource. Kotlin's default lazy mode also synchronizes
 * that first run, so concurrent first reads still produce one instance.
 */
@ResourceContentHash(hash = -832837478)
internal val Res.string.about_description: StringResource by lazy {
      // 63 + 49 = 112, and about_role begins at 113. The same one-byte step links about_role to
      // about_title (113 + 34 = 147, next at 148) and about_title to about_user (148 + 27 = 175,
      // next at 176), which gives a quick check that neighbouring ranges do not overlap.
      StringResource("string:about_description", "about_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 63, 49),
      ))
    }

@ResourceContentHash(hash = -1737777080)
internal val Res.string.about_role: StringResource by lazy {
      StringResource("string:about_role", "about_role", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 113, 34),
      ))
    }

@ResourceContentHash(hash = 1567724178)
internal val Res.string.about_title: StringResource by lazy {
      StringResource("string:about_title", "about_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 148, 27),
      ))
    }

@ResourceContentHash(hash = 763383875)
internal val Res.string.about_user: StringResource by lazy {
      StringResource("string:about_user", "about_user", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 176, 34),
      ))
    }

@ResourceContentHash(hash = 107216467)
internal val Res.string.about_version: StringResource by lazy {
      // The 37 bytes from 211 end at 211 + 37 = 248, one short of acknowledge_guidelines_desktop
      // at 249. Any change to this length must move every later offset in step, or ranges would
      // start overlapping.
      StringResource("string:about_version", "about_version", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 211, 37),
      ))
    }

/**
 * The desktop and mobile guideline texts are two separate resources, each with its own range.
 * Callers choose between them by property, not by a qualifier, since both ResourceItems carry
 * empty qualifier sets.
 */
@ResourceContentHash(hash = 555258559)
internal val Res.string.acknowledge_guidelines_desktop: StringResource by lazy {
      // 249 + 86 = 335, and acknowledge_guidelines_mobile starts at 336, so the two guideline
      // texts sit next to each other in the file.
      StringResource("string:acknowledge_guidelines_desktop", "acknowledge_guidelines_desktop", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 249, 86),
      ))
    }

@ResourceContentHash(hash = -1933797262)
internal val Res.string.acknowledge_guidelines_mobile: StringResource by lazy {
      // 336 + 49 = 385, and action_add_group_comment follows at 386.
      StringResource("string:acknowledge_guidelines_mobile", "acknowledge_guidelines_mobile", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 336, 49),
      ))
    }

@ResourceContentHash(hash = -1532603586)
internal val Res.string.action_add_group_comment: StringResource by lazy {
      StringResource("string:action_add_group_comment", "action_add_group_comment", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 386, 56),
      ))
    }

@ResourceContentHash(hash = 882364197)
internal val Res.string.action_create_discussion: StringResource by lazy {
      // This entry ends at 443 + 60 = 503. The next range in the file is action_create_group_post
      // at 504, not action_create_group, even though action_create_group is declared next here.
      StringResource("string:action_create_discussion", "action_create_discussion", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 443, 60),
      ))
    }

@ResourceContentHash(hash = 1141229777)
internal val Res.string.action_create_group: StringResource by lazy {
      // action_create_group starts at 565, after action_create_group_post (504 + 60 = 564),
      // although its property comes first in this file. Each item carries an absolute offset, so
      // declaration order and byte order can differ, and reordering these blocks changes nothing
      // about which text is read.
      StringResource("string:action_create_group", "action_create_group", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 565, 47),
      ))
    }

/**
 * Some keys here are prefixes of others: action_create_group, admin, admin_history,
 * archive_collections and cd_close. In every such case, the longer keys' bytes come earlier in the
 * .cvr file than the shorter key's bytes.
 */
@ResourceContentHash(hash = -388016544)
internal val Res.string.action_create_group_post: StringResource by lazy {
      // 504 + 60 = 564, so action_create_group at 565 keeps the one-byte spacing after this entry.
      StringResource("string:action_create_group_post", "action_create_group_post", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 504, 60),
      ))
    }

@ResourceContentHash(hash = 788498463)
internal val Res.string.action_feedback: StringResource by lazy {
      // 565 + 47 = 612, so this item's offset of 613 follows action_create_group, not
      // action_create_group_post, in byte order.
      StringResource("string:action_feedback", "action_feedback", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 613, 35),
      ))
    }

@ResourceContentHash(hash = 829951856)
internal val Res.string.action_flag_item: StringResource by lazy {
      // 613 + 35 = 648, and this range opens at 649. It is followed by action_help at 649 + 44 + 1
      // = 694.
      StringResource("string:action_flag_item", "action_flag_item", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 649, 44),
      ))
    }

@ResourceContentHash(hash = -216052721)
internal val Res.string.action_help: StringResource by lazy {
      StringResource("string:action_help", "action_help", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 694, 27),
      ))
    }

@ResourceContentHash(hash = 2009000806)
internal val Res.string.action_join_group: StringResource by lazy {
      // action_help ends at 694 + 27 = 721, so this range starts at 722. It runs to 722 + 45 =
      // 767, and action_provide_feedback starts at 768.
      StringResource("string:action_join_group", "action_join_group", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 722, 45),
      ))
    }

@ResourceContentHash(hash = -1640404399)
internal val Res.string.action_provide_feedback: StringResource by lazy {
      StringResource("string:action_provide_feedback", "action_provide_feedback", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 768, 55),
      ))
    }

@ResourceContentHash(hash = -1582491701)
internal val Res.string.action_reply_to_discussion: StringResource by lazy {
      // 768 + 55 = 823, so this range starts at 824. Its end, 824 + 66 = 890, puts
      // action_select_avatar at 891.
      StringResource("string:action_reply_to_discussion", "action_reply_to_discussion", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 824, 66),
      ))
    }

@ResourceContentHash(hash = 428216448)
internal val Res.string.action_select_avatar: StringResource by lazy {
      // 891 + 52 = 943, and the next range in the file is admin_history_empty at 944, not admin.
      // Both admin and admin_history are stored later, after every longer key that shares their
      // prefix.
      StringResource("string:action_select_avatar", "action_select_avatar", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 891, 52),
      ))
    }

@ResourceContentHash(hash = 1794819111)
internal val Res.string.admin: StringResource by lazy {
      // At 21 bytes, admin is the shortest range in this file. It starts at 2311, just after
      // admin_section_manage (2274 + 36 = 2310). In the collect function it is still inserted
      // between action_select_avatar and admin_history, because insertion follows declaration
      // order rather than byte order.
      StringResource("string:admin", "admin", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2311, 21),
      ))
    }

@ResourceContentHash(hash = -1242230174)
internal val Res.string.admin_history: StringResource by lazy {
      // admin_history sits at 1531, after admin_history_empty and the seven admin_history_type
      // entries. The last of those, admin_history_type_user_role_changed, ends at 1462 + 68 =
      // 1530.
      StringResource("string:admin_history", "admin_history", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1531, 41),
      ))
    }

@ResourceContentHash(hash = 404887328)
internal val Res.string.admin_history_empty: StringResource by lazy {
      // 944 + 63 = 1007, and admin_history_type_discussion_resolved starts at 1008. The type
      // entries then run back to back up to 1530.
      StringResource("string:admin_history_empty", "admin_history_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 944, 63),
      ))
    }

@ResourceContentHash(hash = -231341225)
internal val Res.string.admin_history_type_discussion_resolved: StringResource by lazy {
      // 1008 + 74 = 1082, and admin_history_type_flag_resolved picks up at 1083, which in turn
      // ends at 1083 + 60 = 1143.
      StringResource("string:admin_history_type_discussion_resolved", "admin_history_type_discussion_resolved", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1008, 74),
      ))
    }

@ResourceContentHash(hash = -267530464)
internal val Res.string.admin_history_type_flag_resolved: StringResource by lazy {
      StringResource("string:admin_history_type_flag_resolved", "admin_history_type_flag_resolved", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1083, 60),
      ))
    }

@ResourceContentHash(hash = -613080259)
internal val Res.string.admin_history_type_group_request_approved: StringResource by lazy {
      // The approved and rejected group-request history entries are both 81 bytes long (1144 + 81
      // = 1225, then 1226 + 81 = 1307). Their lengths are equal, but their ranges are distinct.
      StringResource("string:admin_history_type_group_request_approved", "admin_history_type_group_request_approved", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1144, 81),
      ))
    }

@ResourceContentHash(hash = -814247300)
internal val Res.string.admin_history_type_group_request_rejected: StringResource by lazy {
      StringResource("string:admin_history_type_group_request_rejected", "admin_history_type_group_request_rejected", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1226, 81),
      ))
    }

@ResourceContentHash(hash = 243458574)
internal val Res.string.admin_history_type_join_request_approved: StringResource by lazy {
      // Both join-request history entries are 76 bytes: 1308 + 76 = 1384 and 1385 + 76 = 1461. The
      // user-role entry follows at 1462.
      StringResource("string:admin_history_type_join_request_approved", "admin_history_type_join_request_approved", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1308, 76),
      ))
    }

@ResourceContentHash(hash = -17741399)
internal val Res.string.admin_history_type_join_request_rejected: StringResource by lazy {
      StringResource("string:admin_history_type_join_request_rejected", "admin_history_type_join_request_rejected", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1385, 76),
      ))
    }

@ResourceContentHash(hash = 595077720)
internal val Res.string.admin_history_type_user_role_changed: StringResource by lazy {
      StringResource("string:admin_history_type_user_role_changed", "admin_history_type_user_role_changed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1462, 68),
      ))
    }

@ResourceContentHash(hash = 1298798681)
internal val Res.string.admin_notify_discussion_resolved: StringResource by lazy {
      // The admin_notify entries form one contiguous run starting here at 1573. This one ends at
      // 1573 + 88 = 1661, and admin_notify_flag_resolved begins at 1662.
      StringResource("string:admin_notify_discussion_resolved", "admin_notify_discussion_resolved", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1573, 88),
      ))
    }

@ResourceContentHash(hash = -1302391294)
internal val Res.string.admin_notify_flag_resolved: StringResource by lazy {
      StringResource("string:admin_notify_flag_resolved", "admin_notify_flag_resolved", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1662, 82),
      ))
    }

@ResourceContentHash(hash = -487213396)
internal val Res.string.admin_notify_group_request_approved: StringResource by lazy {
      // At 119 bytes, this is tied with its rejected counterpart for the second-longest range
      // here. 1745 + 119 = 1864, and the rejected entry starts at 1865.
      StringResource("string:admin_notify_group_request_approved", "admin_notify_group_request_approved", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1745, 119),
      ))
    }

@ResourceContentHash(hash = 1481465067)
internal val Res.string.admin_notify_group_request_rejected: StringResource by lazy {
      StringResource("string:admin_notify_group_request_rejected", "admin_notify_group_request_rejected", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1865, 119),
      ))
    }

@ResourceContentHash(hash = -1694765649)
internal val Res.string.admin_notify_join_request_approved: StringResource by lazy {
      // Both join-request notifications are 102 bytes: 1985 + 102 = 2087, then 2088 + 102 = 2190,
      // just before admin_notify_user_role_changed at 2191.
      StringResource("string:admin_notify_join_request_approved", "admin_notify_join_request_approved", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1985, 102),
      ))
    }

@ResourceContentHash(hash = -217189906)
internal val Res.string.admin_notify_join_request_rejected: StringResource by lazy {
      StringResource("string:admin_notify_join_request_rejected", "admin_notify_join_request_rejected", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2088, 102),
      ))
    }

@ResourceContentHash(hash = -1802655802)
internal val Res.string.admin_notify_user_role_changed: StringResource by lazy {
      // 2191 + 82 = 2273, and admin_section_manage starts at 2274. The bare admin key then follows
      // it at 2311.
      StringResource("string:admin_notify_user_role_changed", "admin_notify_user_role_changed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2191, 82),
      ))
    }

@ResourceContentHash(hash = -1909547560)
internal val Res.string.admin_section_manage: StringResource by lazy {
      StringResource("string:admin_section_manage", "admin_section_manage", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2274, 36),
      ))
    }

@ResourceContentHash(hash = -1639749153)
internal val Res.string.announcement_created_by: StringResource by lazy {
      // The announcement entries run contiguously from 2333. This one ends at 2333 + 51 = 2384,
      // and announcement_delete_confirm starts at 2385 with 103 bytes, ending at 2488.
      StringResource("string:announcement_created_by", "announcement_created_by", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2333, 51),
      ))
    }

@ResourceContentHash(hash = 636194296)
internal val Res.string.announcement_delete_confirm: StringResource by lazy {
      StringResource("string:announcement_delete_confirm", "announcement_delete_confirm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2385, 103),
      ))
    }

@ResourceContentHash(hash = -465882559)
internal val Res.string.announcement_expires: StringResource by lazy {
      StringResource("string:announcement_expires", "announcement_expires", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2489, 48),
      ))
    }

@ResourceContentHash(hash = 2609910)
internal val Res.string.announcement_new: StringResource by lazy {
      // 2538 + 28 = 2566, and announcement_posted starts at 2567.
      StringResource("string:announcement_new", "announcement_new", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2538, 28),
      ))
    }

@ResourceContentHash(hash = 1377896254)
internal val Res.string.announcement_posted: StringResource by lazy {
      StringResource("string:announcement_posted", "announcement_posted", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2567, 43),
      ))
    }

@ResourceContentHash(hash = 477186106)
internal val Res.string.announcement_starts: StringResource by lazy {
      // announcement_starts and announcement_posted are both 43 bytes long: 2567 + 43 = 2610 and
      // 2611 + 43 = 2654. The three announcement_type entries follow from 2655.
      StringResource("string:announcement_starts", "announcement_starts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2611, 43),
      ))
    }

@ResourceContentHash(hash = -1419546031)
internal val Res.string.announcement_type_alert: StringResource by lazy {
      StringResource("string:announcement_type_alert", "announcement_type_alert", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2655, 39),
      ))
    }

@ResourceContentHash(hash = -1744800486)
internal val Res.string.announcement_type_general: StringResource by lazy {
      StringResource("string:announcement_type_general", "announcement_type_general", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2695, 45),
      ))
    }

@ResourceContentHash(hash = -1136353662)
internal val Res.string.announcement_type_meeting: StringResource by lazy {
      StringResource("string:announcement_type_meeting", "announcement_type_meeting", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2741, 45),
      ))
    }

@ResourceContentHash(hash = -1079326599)
internal val Res.string.announcements: StringResource by lazy {
      // The three announcement_type ranges end at 2741 + 45 = 2786, so announcements starts at
      // 2787. It ends at 2787 + 41 = 2828, just before answer_poll at 2829.
      StringResource("string:announcements", "announcements", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2787, 41),
      ))
    }

@ResourceContentHash(hash = 513701144)
internal val Res.string.answer_poll: StringResource by lazy {
      StringResource("string:answer_poll", "answer_poll", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2829, 35),
      ))
    }

@ResourceContentHash(hash = -415371617)
internal val Res.string.app_name: StringResource by lazy {
      // 2865 + 32 = 2897. In the file, app_name is followed by archive_collections_in_progress at
      // 2898, not by archive_collections.
      StringResource("string:app_name", "app_name", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2865, 32),
      ))
    }

@ResourceContentHash(hash = -592522498)
internal val Res.string.archive_collections: StringResource by lazy {
      // archive_collections comes last of its three keys in the file, at 3034, after
      // archive_collections_in_progress and archive_collections_success. 3034 + 55 = 3089, so the
      // auth_error entries start at 3090.
      StringResource("string:archive_collections", "archive_collections", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3034, 55),
      ))
    }

@ResourceContentHash(hash = -1947151673)
internal val Res.string.archive_collections_in_progress: StringResource by lazy {
      // 2898 + 79 = 2977, and archive_collections_success follows at 2978, running to 2978 + 55 =
      // 3033.
      StringResource("string:archive_collections_in_progress", "archive_collections_in_progress", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2898, 79),
      ))
    }

@ResourceContentHash(hash = 1739171776)
internal val Res.string.archive_collections_success: StringResource by lazy {
      StringResource("string:archive_collections_success", "archive_collections_success", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2978, 55),
      ))
    }

@ResourceContentHash(hash = -1389986952)
internal val Res.string.auth_error_account_deletion_failed: StringResource by lazy {
      // The nineteen auth_error entries run without interruption from 3090 up to 4678. This first
      // one ends at 3090 + 74 = 3164, one byte before authentication_failed at 3165.
      StringResource("string:auth_error_account_deletion_failed", "auth_error_account_deletion_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3090, 74),
      ))
    }

@ResourceContentHash(hash = 37044414)
internal val Res.string.auth_error_authentication_failed: StringResource by lazy {
      StringResource("string:auth_error_authentication_failed", "auth_error_authentication_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3165, 68),
      ))
    }

@ResourceContentHash(hash = 262275764)
internal val Res.string.auth_error_avatar_update_failed: StringResource by lazy {
      StringResource("string:auth_error_avatar_update_failed", "auth_error_avatar_update_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3234, 67),
      ))
    }

@ResourceContentHash(hash = 766488515)
internal val Res.string.auth_error_deletion_scan_failed: StringResource by lazy {
      StringResource("string:auth_error_deletion_scan_failed", "auth_error_deletion_scan_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3302, 79),
      ))
    }

@ResourceContentHash(hash = -2046595701)
internal val Res.string.auth_error_email_change_failed: StringResource by lazy {
      StringResource("string:auth_error_email_change_failed", "auth_error_email_change_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3382, 66),
      ))
    }

@ResourceContentHash(hash = -826647485)
internal val Res.string.auth_error_email_exists: StringResource by lazy {
      StringResource("string:auth_error_email_exists", "auth_error_email_exists", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3449, 87),
      ))
    }

@ResourceContentHash(hash = 1778704484)
internal val Res.string.auth_error_invalid_credentials: StringResource by lazy {
      StringResource("string:auth_error_invalid_credentials", "auth_error_invalid_credentials", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3537, 74),
      ))
    }

@ResourceContentHash(hash = -366383066)
internal val Res.string.auth_error_invalid_email: StringResource by lazy {
      StringResource("string:auth_error_invalid_email", "auth_error_invalid_email", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3612, 80),
      ))
    }

@ResourceContentHash(hash = 1559498679)
internal val Res.string.auth_error_network: StringResource by lazy {
      // 3693 + 106 = 3799, and auth_error_notification_setting_failed starts at 3800 with 98
      // bytes.
      StringResource("string:auth_error_network", "auth_error_network", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3693, 106),
      ))
    }

@ResourceContentHash(hash = 668351479)
internal val Res.string.auth_error_notification_setting_failed: StringResource by lazy {
      StringResource("string:auth_error_notification_setting_failed", "auth_error_notification_setting_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3800, 98),
      ))
    }

@ResourceContentHash(hash = 634114401)
internal val Res.string.auth_error_password_reset_failed: StringResource by lazy {
      StringResource("string:auth_error_password_reset_failed", "auth_error_password_reset_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3899, 68),
      ))
    }

@ResourceContentHash(hash = 448359122)
internal val Res.string.auth_error_password_verification_failed: StringResource by lazy {
      StringResource("string:auth_error_password_verification_failed", "auth_error_password_verification_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3968, 87),
      ))
    }

@ResourceContentHash(hash = 1064901127)
internal val Res.string.auth_error_profile_save_failed: StringResource by lazy {
      // 4056 + 110 = 4166, and auth_error_too_many_attempts starts at 4167.
      StringResource("string:auth_error_profile_save_failed", "auth_error_profile_save_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4056, 110),
      ))
    }

@ResourceContentHash(hash = 889139304)
internal val Res.string.auth_error_too_many_attempts: StringResource by lazy {
      StringResource("string:auth_error_too_many_attempts", "auth_error_too_many_attempts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4167, 92),
      ))
    }

@ResourceContentHash(hash = -215627935)
internal val Res.string.auth_error_update_failed: StringResource by lazy {
      StringResource("string:auth_error_update_failed", "auth_error_update_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4260, 52),
      ))
    }

@ResourceContentHash(hash = -230636898)
internal val Res.string.auth_error_user_disabled: StringResource by lazy {
      StringResource("string:auth_error_user_disabled", "auth_error_user_disabled", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4313, 76),
      ))
    }

@ResourceContentHash(hash = 1358958287)
internal val Res.string.auth_error_user_not_found: StringResource by lazy {
      StringResource("string:auth_error_user_not_found", "auth_error_user_not_found", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4390, 77),
      ))
    }

@ResourceContentHash(hash = -245363396)
internal val Res.string.auth_error_verify_account_unavailable: StringResource by lazy {
      // At 125 bytes, this is the longest range in this file. It ends at 4468 + 125 = 4593, and
      // auth_error_weak_password begins at 4594.
      StringResource("string:auth_error_verify_account_unavailable", "auth_error_verify_account_unavailable", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4468, 125),
      ))
    }

@ResourceContentHash(hash = -307410789)
internal val Res.string.auth_error_weak_password: StringResource by lazy {
      // 4594 + 84 = 4678, which closes the auth_error run, and back starts at 4679.
      StringResource("string:auth_error_weak_password", "auth_error_weak_password", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4594, 84),
      ))
    }

@ResourceContentHash(hash = -30981528)
internal val Res.string.back: StringResource by lazy {
      // back and cd_back are separate keys with separate ranges (4679 for 24 bytes and 5016 for 23
      // bytes), so changing one leaves the other unchanged.
      StringResource("string:back", "back", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4679, 24),
      ))
    }

@ResourceContentHash(hash = 1100274746)
internal val Res.string.balance_due_2025: StringResource by lazy {
      // The digits belong to the key itself, and the map key repeats them exactly. 4704 + 56 =
      // 4760, and cancel starts at 4761.
      StringResource("string:balance_due_2025", "balance_due_2025", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4704, 56),
      ))
    }

@ResourceContentHash(hash = -1320945082)
internal val Res.string.cancel: StringResource by lazy {
      // cancel spans 4761 + 22 = 4783, and the cd_ entries begin at 4784 with
      // cd_add_discussion_image.
      StringResource("string:cancel", "cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4761, 22),
      ))
    }

@ResourceContentHash(hash = -327510289)
internal val Res.string.cd_add_discussion_image: StringResource by lazy {
      StringResource("string:cd_add_discussion_image", "cd_add_discussion_image", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4784, 59),
      ))
    }

@ResourceContentHash(hash = -1278318672)
internal val Res.string.cd_add_group_image: StringResource by lazy {
      StringResource("string:cd_add_group_image", "cd_add_group_image", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4844, 46),
      ))
    }

@ResourceContentHash(hash = -660991266)
internal val Res.string.cd_add_property: StringResource by lazy {
      // 4891 + 39 = 4930, and cd_address_clear starts at 4931, ending at 4975 before
      // cd_attach_image at 4976.
      StringResource("string:cd_add_property", "cd_add_property", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4891, 39),
      ))
    }

@ResourceContentHash(hash = 436112299)
internal val Res.string.cd_address_clear: StringResource by lazy {
      StringResource("string:cd_address_clear", "cd_address_clear", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4931, 44),
      ))
    }

@ResourceContentHash(hash = 1553951184)
internal val Res.string.cd_attach_image: StringResource by lazy {
      StringResource("string:cd_attach_image", "cd_attach_image", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4976, 39),
      ))
    }

@ResourceContentHash(hash = -507690378)
internal val Res.string.cd_back: StringResource by lazy {
      StringResource("string:cd_back", "cd_back", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5016, 23),
      ))
    }

@ResourceContentHash(hash = -484894247)
internal val Res.string.cd_cancel_discussion_image_edit: StringResource by lazy {
      // 5040 + 67 = 5107, and cd_cancel_group_image_edit starts at 5108. The discussion and group
      // variants are separate resources, each with its own range.
      StringResource("string:cd_cancel_discussion_image_edit", "cd_cancel_discussion_image_edit", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5040, 67),
      ))
    }

@ResourceContentHash(hash = -484894247)
internal val Res.string.cd_cancel_group_image_edit: StringResource by lazy {
      StringResource("string:cd_cancel_group_image_edit", "cd_cancel_group_image_edit", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5108, 62),
      ))
    }

@ResourceContentHash(hash = 566062216)
internal val Res.string.cd_cancel_reply: StringResource by lazy {
      // 5171 + 39 = 5210. The next range in the file is cd_close_replies at 5211, not cd_close,
      // which is declared first here.
      StringResource("string:cd_cancel_reply", "cd_cancel_reply", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5171, 39),
      ))
    }

@ResourceContentHash(hash = 111733814)
internal val Res.string.cd_close: StringResource by lazy {
      // cd_close starts at 5256, after cd_close_replies ends at 5211 + 44 = 5255, although its
      // property comes first in this file.
      StringResource("string:cd_close", "cd_close", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5256, 24),
      ))
    }

@ResourceContentHash(hash = 265402148)
internal val Res.string.cd_close_replies: StringResource by lazy {
      StringResource("string:cd_close_replies", "cd_close_replies", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5211, 44),
      ))
    }

@ResourceContentHash(hash = -1140384992)
internal val Res.string.cd_confirm_discussion_image_edit: StringResource by lazy {
      // 5281 + 68 = 5349, and cd_confirm_group_image_edit starts at 5350 with 63 bytes, ending at
      // 5413.
      StringResource("string:cd_confirm_discussion_image_edit", "cd_confirm_discussion_image_edit", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5281, 68),
      ))
    }

@ResourceContentHash(hash = -1140384992)
internal val Res.string.cd_confirm_group_image_edit: StringResource by lazy {
      StringResource("string:cd_confirm_group_image_edit", "cd_confirm_group_image_edit", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5350, 63),
      ))
    }

@ResourceContentHash(hash = 2135443881)
internal val Res.string.cd_delete_discussion_image: StringResource by lazy {
      StringResource("string:cd_delete_discussion_image", "cd_delete_discussion_image", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5414, 66),
      ))
    }

@ResourceContentHash(hash = -928025494)
internal val Res.string.cd_delete_group_image: StringResource by lazy {
      StringResource("string:cd_delete_group_image", "cd_delete_group_image", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5481, 53),
      ))
    }

@ResourceContentHash(hash = -1031386153)
internal val Res.string.cd_delete_selected_messages: StringResource by lazy {
      // 5535 + 67 = 5602, and cd_directory starts at 5603.
      StringResource("string:cd_delete_selected_messages", "cd_delete_selected_messages", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5535, 67),
      ))
    }

@ResourceContentHash(hash = 2089193633)
internal val Res.string.cd_directory: StringResource by lazy {
      StringResource("string:cd_directory", "cd_directory", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5603, 44),
      ))
    }

@ResourceContentHash(hash = 583040835)
internal val Res.string.cd_discussion_image: StringResource by lazy {
      StringResource("string:cd_discussion_image", "cd_discussion_image", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5648, 51),
      ))
    }

@ResourceContentHash(hash = -10989139)
internal val Res.string.cd_discussion_settings: StringResource by lazy {
      StringResource("string:cd_discussion_settings", "cd_discussion_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5700, 54),
      ))
    }

@ResourceContentHash(hash = 2082484913)
internal val Res.string.cd_dismiss_keyboard: StringResource by lazy {
      StringResource("string:cd_dismiss_keyboard", "cd_dismiss_keyboard", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5755, 51),
      ))
    }

@ResourceContentHash(hash = 296200426)
internal val Res.string.cd_edit_post: StringResource by lazy {
      StringResource("string:cd_edit_post", "cd_edit_post", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5807, 32),
      ))
    }

@ResourceContentHash(hash = -131185036)
internal val Res.string.cd_edit_resolution: StringResource by lazy {
      // 5840 + 58 = 5898, and cd_exit_selection starts at 5899 with 49 bytes, ending at 5948.
      StringResource("string:cd_edit_resolution", "cd_edit_resolution", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5840, 58),
      ))
    }

@ResourceContentHash(hash = 1994661902)
internal val Res.string.cd_exit_selection: StringResource by lazy {
      StringResource("string:cd_exit_selection", "cd_exit_selection", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5899, 49),
      ))
    }

@ResourceContentHash(hash = 1886002473)
internal val Res.string.cd_favorite: StringResource by lazy {
      StringResource("string:cd_favorite", "cd_favorite", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5949, 31),
      ))
    }

@ResourceContentHash(hash = -670872427)
internal val Res.string.cd_feed_message: StringResource by lazy {
      // 5981 + 35 = 6016, and cd_filter_favorites starts at 6017.
      StringResource("string:cd_feed_message", "cd_feed_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5981, 35),
      ))
    }

@ResourceContentHash(hash = -442190714)
internal val Res.string.cd_filter_favorites: StringResource by lazy {
      // This range ends at 6017 + 55 = 6072, the highest end offset used here. Sorted by offset,
      // the hundred ranges run from 10 to 6072 without overlapping, with exactly one byte between
      // each range and the next.
      StringResource("string:cd_filter_favorites", "cd_filter_favorites", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6017, 55),
      ))
    }

/**
 * InternalResourceApi marks this function, so any code that calls it must opt in to that API.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each put reads a property, which runs its lazy initializer if it has not already run. When
  // this function returns, every StringResource declared above exists. MutableMap.put replaces any
  // earlier value for the same key, and its return value is ignored here.
  map.put("about_author", Res.string.about_author)
  map.put("about_description", Res.string.about_description)
  map.put("about_role", Res.string.about_role)
  map.put("about_title", Res.string.about_title)
  map.put("about_user", Res.string.about_user)
  map.put("about_version", Res.string.about_version)
  map.put("acknowledge_guidelines_desktop", Res.string.acknowledge_guidelines_desktop)
  map.put("acknowledge_guidelines_mobile", Res.string.acknowledge_guidelines_mobile)
  map.put("action_add_group_comment", Res.string.action_add_group_comment)
  map.put("action_create_discussion", Res.string.action_create_discussion)
  map.put("action_create_group", Res.string.action_create_group)
  map.put("action_create_group_post", Res.string.action_create_group_post)
  map.put("action_feedback", Res.string.action_feedback)
  map.put("action_flag_item", Res.string.action_flag_item)
  map.put("action_help", Res.string.action_help)
  map.put("action_join_group", Res.string.action_join_group)
  map.put("action_provide_feedback", Res.string.action_provide_feedback)
  map.put("action_reply_to_discussion", Res.string.action_reply_to_discussion)
  map.put("action_select_avatar", Res.string.action_select_avatar)
  // Insertion follows declaration order, not byte order. The map stores references, so the order
  // of these calls has no effect on which bytes a resource reads.
  map.put("admin", Res.string.admin)
  map.put("admin_history", Res.string.admin_history)
  map.put("admin_history_empty", Res.string.admin_history_empty)
  map.put("admin_history_type_discussion_resolved", Res.string.admin_history_type_discussion_resolved)
  map.put("admin_history_type_flag_resolved", Res.string.admin_history_type_flag_resolved)
  map.put("admin_history_type_group_request_approved", Res.string.admin_history_type_group_request_approved)
  map.put("admin_history_type_group_request_rejected", Res.string.admin_history_type_group_request_rejected)
  map.put("admin_history_type_join_request_approved", Res.string.admin_history_type_join_request_approved)
  map.put("admin_history_type_join_request_rejected", Res.string.admin_history_type_join_request_rejected)
  map.put("admin_history_type_user_role_changed", Res.string.admin_history_type_user_role_changed)
  map.put("admin_notify_discussion_resolved", Res.string.admin_notify_discussion_resolved)
  map.put("admin_notify_flag_resolved", Res.string.admin_notify_flag_resolved)
  map.put("admin_notify_group_request_approved", Res.string.admin_notify_group_request_approved)
  map.put("admin_notify_group_request_rejected", Res.string.admin_notify_group_request_rejected)
  map.put("admin_notify_join_request_approved", Res.string.admin_notify_join_request_approved)
  map.put("admin_notify_join_request_rejected", Res.string.admin_notify_join_request_rejected)
  map.put("admin_notify_user_role_changed", Res.string.admin_notify_user_role_changed)
  map.put("admin_section_manage", Res.string.admin_section_manage)
  map.put("announcement_created_by", Res.string.announcement_created_by)
  map.put("announcement_delete_confirm", Res.string.announcement_delete_confirm)
  map.put("announcement_expires", Res.string.announcement_expires)
  map.put("announcement_new", Res.string.announcement_new)
  map.put("announcement_posted", Res.string.announcement_posted)
  map.put("announcement_starts", Res.string.announcement_starts)
  map.put("announcement_type_alert", Res.string.announcement_type_alert)
  map.put("announcement_type_general", Res.string.announcement_type_general)
  map.put("announcement_type_meeting", Res.string.announcement_type_meeting)
  map.put("announcements", Res.string.announcements)
  map.put("answer_poll", Res.string.answer_poll)
  // Each key string is written separately from the property name, and every pair here matches.
  // Renaming a property therefore needs the same change in this string, or lookups by the old key
  // would fail to match the resource's own key.
  map.put("app_name", Res.string.app_name)
  map.put("archive_collections", Res.string.archive_collections)
  map.put("archive_collections_in_progress", Res.string.archive_collections_in_progress)
  map.put("archive_collections_success", Res.string.archive_collections_success)
  map.put("auth_error_account_deletion_failed", Res.string.auth_error_account_deletion_failed)
  map.put("auth_error_authentication_failed", Res.string.auth_error_authentication_failed)
  map.put("auth_error_avatar_update_failed", Res.string.auth_error_avatar_update_failed)
  map.put("auth_error_deletion_scan_failed", Res.string.auth_error_deletion_scan_failed)
  map.put("auth_error_email_change_failed", Res.string.auth_error_email_change_failed)
  map.put("auth_error_email_exists", Res.string.auth_error_email_exists)
  map.put("auth_error_invalid_credentials", Res.string.auth_error_invalid_credentials)
  map.put("auth_error_invalid_email", Res.string.auth_error_invalid_email)
  map.put("auth_error_network", Res.string.auth_error_network)
  map.put("auth_error_notification_setting_failed", Res.string.auth_error_notification_setting_failed)
  map.put("auth_error_password_reset_failed", Res.string.auth_error_password_reset_failed)
  map.put("auth_error_password_verification_failed", Res.string.auth_error_password_verification_failed)
  map.put("auth_error_profile_save_failed", Res.string.auth_error_profile_save_failed)
  map.put("auth_error_too_many_attempts", Res.string.auth_error_too_many_attempts)
  map.put("auth_error_update_failed", Res.string.auth_error_update_failed)
  map.put("auth_error_user_disabled", Res.string.auth_error_user_disabled)
  map.put("auth_error_user_not_found", Res.string.auth_error_user_not_found)
  map.put("auth_error_verify_account_unavailable", Res.string.auth_error_verify_account_unavailable)
  map.put("auth_error_weak_password", Res.string.auth_error_weak_password)
  map.put("back", Res.string.back)
  // As with every entry, the key is the property name spelled exactly, digits included, so lookups
  // must use balance_due_2025 verbatim.
  map.put("balance_due_2025", Res.string.balance_due_2025)
  map.put("cancel", Res.string.cancel)
  map.put("cd_add_discussion_image", Res.string.cd_add_discussion_image)
  map.put("cd_add_group_image", Res.string.cd_add_group_image)
  map.put("cd_add_property", Res.string.cd_add_property)
  map.put("cd_address_clear", Res.string.cd_address_clear)
  map.put("cd_attach_image", Res.string.cd_attach_image)
  map.put("cd_back", Res.string.cd_back)
  map.put("cd_cancel_discussion_image_edit", Res.string.cd_cancel_discussion_image_edit)
  map.put("cd_cancel_group_image_edit", Res.string.cd_cancel_group_image_edit)
  map.put("cd_cancel_reply", Res.string.cd_cancel_reply)
  map.put("cd_close", Res.string.cd_close)
  // cd_close_replies is registered after cd_close here, although its bytes come first in the file.
  map.put("cd_close_replies", Res.string.cd_close_replies)
  map.put("cd_confirm_discussion_image_edit", Res.string.cd_confirm_discussion_image_edit)
  map.put("cd_confirm_group_image_edit", Res.string.cd_confirm_group_image_edit)
  map.put("cd_delete_discussion_image", Res.string.cd_delete_discussion_image)
  map.put("cd_delete_group_image", Res.string.cd_delete_group_image)
  map.put("cd_delete_selected_messages", Res.string.cd_delete_selected_messages)
  map.put("cd_directory", Res.string.cd_directory)
  map.put("cd_discussion_image", Res.string.cd_discussion_image)
  map.put("cd_discussion_settings", Res.string.cd_discussion_settings)
  map.put("cd_dismiss_keyboard", Res.string.cd_dismiss_keyboard)
  map.put("cd_edit_post", Res.string.cd_edit_post)
  map.put("cd_edit_resolution", Res.string.cd_edit_resolution)
  map.put("cd_exit_selection", Res.string.cd_exit_selection)
  map.put("cd_favorite", Res.string.cd_favorite)
  map.put("cd_feed_message", Res.string.cd_feed_message)
  // This is the last of one hundred puts, one per property, with no key repeated. An empty map
  // gains exactly one hundred entries, while a map that already holds any of these keys has those
  // values overwritten.
  map.put("cd_filter_favorites", Res.string.cd_filter_favorites)
}
