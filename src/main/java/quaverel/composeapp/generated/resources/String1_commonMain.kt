/*
 * Declares lazily built `StringResource` handles on `Res.string`, one per text key, and registers
 * them all by key through `_collectCommonMainString1Resources`. Every handle points at a byte
 * range of the single `strings.commonMain.cvr` data file under the `MD` prefix. A property's first
 * read builds its `StringResource` with id "string:" plus the key, the key itself, and one
 * `ResourceItem` with no qualifiers, so one record serves every configuration; later reads return
 * the cached instance. The collect function reads every property, which forces each lazy
 * initializer, and stores each result under a key equal to the property name. Offsets follow the
 * data file's layout rather than declaration order, and lookups depend on each offset and size
 * matching that file exactly.
 */
package quaverel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix used by every `ResourceItem` below. It ends in a slash so that
 * "${MD}values/strings.commonMain.cvr" joins without an extra separator, and being private it is
 * visible only here. Changing it moves every entry at once.
 */
private const val MD: String = "composeResources/quaverel.composeapp.generated.resources/"

/**
 * `cd_flag_post` reads 32 bytes starting at offset 6073, that is bytes 6073 through 6104. The next
 * record begins at 6106, so one byte lies between records; every pair of records adjacent in the
 * data file below keeps that one-byte spacing.
 */
@ResourceContentHash(-1747511534)
internal val Res.string.cd_flag_post: StringResource by lazy {
      // The first argument is the id, "string:" plus the key; the second is the key; the set holds
      // the variants. A single `ResourceItem` with an empty qualifier set is the only variant,
      // with no condition on it, and its last two numbers are the byte offset and length in the
      // data file. Renaming means changing the id, the key, the property name and the map entry
      // together.
      StringResource("string:cd_flag_post", "cd_flag_post", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6073, 32),
      ))
    }

/**
 * `cd_group_image` spans 38 bytes, offsets 6106 through 6143. Byte 6144 separates it from
 * `cd_group_settings` at 6145.
 */
@ResourceContentHash(-265173100)
internal val Res.string.cd_group_image: StringResource by lazy {
      // The lazy block runs once, on the first read of this property, using Kotlin's default lazy
      // mode, which is synchronized on the JVM. Concurrent first readers all get the same
      // `StringResource` instance.
      StringResource("string:cd_group_image", "cd_group_image", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6106, 38),
      ))
    }

/**
 * `cd_group_settings` and `cd_help_post_settings` both have size 45 but different offsets. For the
 * first, 6145 + 45 = 6190, and the separator byte after it puts the second at 6191.
 */
@ResourceContentHash(1715686821)
internal val Res.string.cd_group_settings: StringResource by lazy {
      StringResource("string:cd_group_settings", "cd_group_settings", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6145, 45),
      ))
    }

@ResourceContentHash(-1326459426)
internal val Res.string.cd_help_post_settings: StringResource by lazy {
      StringResource("string:cd_help_post_settings", "cd_help_post_settings", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6191, 45),
      ))
    }

/**
 * At 23 bytes (6237 through 6259), `cd_like` is among the shortest records here; only `delete`, at
 * 22, is smaller.
 */
@ResourceContentHash(-2139544624)
internal val Res.string.cd_like: StringResource by lazy {
      StringResource("string:cd_like", "cd_like", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6237, 23),
      ))
    }

/**
 * The six `cd_main_icon_*` entries sit back to back from 6261 to 6565, and
 * `cd_main_icon_announcements` takes the first 58 bytes, 6261 through 6318.
 */
@ResourceContentHash(1492941918)
internal val Res.string.cd_main_icon_announcements: StringResource by lazy {
      StringResource("string:cd_main_icon_announcements", "cd_main_icon_announcements", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6261, 58),
      ))
    }

/**
 * `cd_main_icon_directory` starts at 6320 = 6261 + 58 + 1, which is the end of the previous record
 * plus the separator byte. It runs 50 bytes.
 */
@ResourceContentHash(-1623187886)
internal val Res.string.cd_main_icon_directory: StringResource by lazy {
      StringResource("string:cd_main_icon_directory", "cd_main_icon_directory", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6320, 50),
      ))
    }

/**
 * `cd_main_icon_discussions` is 56 bytes at 6371. `cd_main_icon_newsletters` has the same length
 * at 6510, so equal sizes say nothing about shared data.
 */
@ResourceContentHash(-97371133)
internal val Res.string.cd_main_icon_discussions: StringResource by lazy {
      StringResource("string:cd_main_icon_discussions", "cd_main_icon_discussions", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6371, 56),
      ))
    }

/**
 * `cd_main_icon_groups` is 43 bytes at 6428, last byte 6470.
 */
@ResourceContentHash(1054689134)
internal val Res.string.cd_main_icon_groups: StringResource by lazy {
      StringResource("string:cd_main_icon_groups", "cd_main_icon_groups", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6428, 43),
      ))
    }

/**
 * `cd_main_icon_help` is 37 bytes at 6472 (6428 + 43 + 1), ending at 6508.
 */
@ResourceContentHash(-256293644)
internal val Res.string.cd_main_icon_help: StringResource by lazy {
      StringResource("string:cd_main_icon_help", "cd_main_icon_help", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6472, 37),
      ))
    }

/**
 * The last main-icon record is 56 bytes, 6510 through 6565. `cd_mark_selected_read` opens at 6567.
 */
@ResourceContentHash(954188959)
internal val Res.string.cd_main_icon_newsletters: StringResource by lazy {
      StringResource("string:cd_main_icon_newsletters", "cd_main_icon_newsletters", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6510, 56),
      ))
    }

/**
 * `cd_mark_selected_read` reads 57 bytes at 6567. Its unread counterpart follows at 6625 and is 63
 * bytes long.
 */
@ResourceContentHash(180781385)
internal val Res.string.cd_mark_selected_read: StringResource by lazy {
      StringResource("string:cd_mark_selected_read", "cd_mark_selected_read", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6567, 57),
      ))
    }

/**
 * `cd_mark_selected_unread` is 63 bytes, 6625 through 6687.
 */
@ResourceContentHash(-1457031689)
internal val Res.string.cd_mark_selected_unread: StringResource by lazy {
      StringResource("string:cd_mark_selected_unread", "cd_mark_selected_unread", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6625, 63),
      ))
    }

/**
 * `cd_messages` is 31 bytes, 6689 through 6719. In the data file it is followed by `cd_mic_active`
 * at 6721, not by `cd_mic`, which is declared next.
 */
@ResourceContentHash(-670865204)
internal val Res.string.cd_messages: StringResource by lazy {
      StringResource("string:cd_messages", "cd_messages", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6689, 31),
      ))
    }

/**
 * `cd_mic` is declared before `cd_mic_active` but stored after it: 6721 + 45 + 1 = 6767. For every
 * key here that is a prefix of another key, the data file stores the shorter key after the longer
 * ones, while declarations put it first. Lookups use only the offsets, so declaration order has no
 * effect.
 */
@ResourceContentHash(-2099430856)
internal val Res.string.cd_mic: StringResource by lazy {
      StringResource("string:cd_mic", "cd_mic", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6767, 38),
      ))
    }

/**
 * `cd_mic_active` is 45 bytes, 6721 through 6765, directly after `cd_messages` (6689 + 31 + 1 =
 * 6721).
 */
@ResourceContentHash(-397230977)
internal val Res.string.cd_mic_active: StringResource by lazy {
      StringResource("string:cd_mic_active", "cd_mic_active", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6721, 45),
      ))
    }

/**
 * `cd_more_options` resumes after `cd_mic`: 6767 + 38 + 1 = 6806. It spans 39 bytes.
 */
@ResourceContentHash(2146192360)
internal val Res.string.cd_more_options: StringResource by lazy {
      StringResource("string:cd_more_options", "cd_more_options", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6806, 39),
      ))
    }

/**
 * The four `cd_move_*` entries run contiguously from 6846 to 7048; `cd_move_option_down` takes the
 * first 51 bytes.
 */
@ResourceContentHash(1609651483)
internal val Res.string.cd_move_option_down: StringResource by lazy {
      StringResource("string:cd_move_option_down", "cd_move_option_down", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6846, 51),
      ))
    }

/**
 * `cd_move_option_up` is 45 bytes at 6898, which is 6846 + 51 + 1.
 */
@ResourceContentHash(1977988607)
internal val Res.string.cd_move_option_up: StringResource by lazy {
      StringResource("string:cd_move_option_up", "cd_move_option_up", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6898, 45),
      ))
    }

/**
 * `cd_move_question_down` is 53 bytes at 6944, last byte 6996.
 */
@ResourceContentHash(-1114763807)
internal val Res.string.cd_move_question_down: StringResource by lazy {
      StringResource("string:cd_move_question_down", "cd_move_question_down", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6944, 53),
      ))
    }

/**
 * `cd_move_question_up` is 51 bytes at 6998, ending at 7048. `cd_pin_discussion` starts at 7050.
 */
@ResourceContentHash(-1168286045)
internal val Res.string.cd_move_question_up: StringResource by lazy {
      StringResource("string:cd_move_question_up", "cd_move_question_up", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6998, 51),
      ))
    }

/**
 * `cd_pin_discussion` is 45 bytes, 7050 through 7094.
 */
@ResourceContentHash(-835280044)
internal val Res.string.cd_pin_discussion: StringResource by lazy {
      StringResource("string:cd_pin_discussion", "cd_pin_discussion", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7050, 45),
      ))
    }

/**
 * `cd_pin_post` is 31 bytes at 7096. Its counterpart `cd_unpin_post` is 37 bytes at 7755, so the
 * pin and unpin records are far apart in the data file.
 */
@ResourceContentHash(-1561403606)
internal val Res.string.cd_pin_post: StringResource by lazy {
      StringResource("string:cd_pin_post", "cd_pin_post", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7096, 31),
      ))
    }

/**
 * `cd_refresh` is 30 bytes, 7128 through 7157.
 */
@ResourceContentHash(1894509053)
internal val Res.string.cd_refresh: StringResource by lazy {
      StringResource("string:cd_refresh", "cd_refresh", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7128, 30),
      ))
    }

/**
 * The five `cd_remove_*` entries are stored in declaration order from 7159 to 7381;
 * `cd_remove_image` takes the first 39 bytes.
 */
@ResourceContentHash(803546885)
internal val Res.string.cd_remove_image: StringResource by lazy {
      StringResource("string:cd_remove_image", "cd_remove_image", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7159, 39),
      ))
    }

/**
 * `cd_remove_member` and `cd_remove_option` both use 44 bytes, at 7199 and 7244 (7199 + 44 + 1 =
 * 7244).
 */
@ResourceContentHash(1726656781)
internal val Res.string.cd_remove_member: StringResource by lazy {
      StringResource("string:cd_remove_member", "cd_remove_member", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7199, 44),
      ))
    }

/**
 * `cd_remove_option` ends at 7287, and `cd_remove_property` follows at 7289.
 */
@ResourceContentHash(605479047)
internal val Res.string.cd_remove_option: StringResource by lazy {
      StringResource("string:cd_remove_option", "cd_remove_option", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7244, 44),
      ))
    }

/**
 * `cd_remove_property` is 46 bytes at 7289, the same size as `cd_remove_question` at 7336.
 */
@ResourceContentHash(1042451608)
internal val Res.string.cd_remove_property: StringResource by lazy {
      StringResource("string:cd_remove_property", "cd_remove_property", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7289, 46),
      ))
    }

/**
 * The last `cd_remove_*` record covers bytes 7336 through 7381.
 */
@ResourceContentHash(-747526763)
internal val Res.string.cd_remove_question: StringResource by lazy {
      StringResource("string:cd_remove_question", "cd_remove_question", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7336, 46),
      ))
    }

/**
 * `cd_select_all_messages` is 58 bytes at 7383. The matching `cd_unselect_all_messages` is 60
 * bytes at 7793.
 */
@ResourceContentHash(1401612411)
internal val Res.string.cd_select_all_messages: StringResource by lazy {
      StringResource("string:cd_select_all_messages", "cd_select_all_messages", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7383, 58),
      ))
    }

/**
 * `cd_select_discussions` is 53 bytes at 7442 (7383 + 58 + 1).
 */
@ResourceContentHash(1811673806)
internal val Res.string.cd_select_discussions: StringResource by lazy {
      StringResource("string:cd_select_discussions", "cd_select_discussions", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7442, 53),
      ))
    }

/**
 * `cd_select_messages` is 46 bytes, 7496 through 7541.
 */
@ResourceContentHash(-951823048)
internal val Res.string.cd_select_messages: StringResource by lazy {
      StringResource("string:cd_select_messages", "cd_select_messages", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7496, 46),
      ))
    }

/**
 * `cd_select_updates` is 45 bytes at 7543, ending at 7587.
 */
@ResourceContentHash(1947064286)
internal val Res.string.cd_select_updates: StringResource by lazy {
      StringResource("string:cd_select_updates", "cd_select_updates", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7543, 45),
      ))
    }

/**
 * `cd_send_help_reply` is 42 bytes at 7589. Its annotation value is the same one `cd_send_reply`
 * carries.
 */
@ResourceContentHash(1001741143)
internal val Res.string.cd_send_help_reply: StringResource by lazy {
      StringResource("string:cd_send_help_reply", "cd_send_help_reply", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7589, 42),
      ))
    }

/**
 * `cd_send_post` is 32 bytes at 7632, between the two reply records in the data file.
 */
@ResourceContentHash(1264513517)
internal val Res.string.cd_send_post: StringResource by lazy {
      StringResource("string:cd_send_post", "cd_send_post", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7632, 32),
      ))
    }

/**
 * `cd_send_reply` carries the same `ResourceContentHash` value as `cd_send_help_reply`, but its
 * byte range differs (37 bytes at 7665 versus 42 at 7589). The annotation value therefore does not
 * pick out a single entry.
 */
@ResourceContentHash(1001741143)
internal val Res.string.cd_send_reply: StringResource by lazy {
      StringResource("string:cd_send_reply", "cd_send_reply", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7665, 37),
      ))
    }

/**
 * `cd_unpin_discussion` is 51 bytes at 7703, six more than the 45 of `cd_pin_discussion`.
 */
@ResourceContentHash(472016803)
internal val Res.string.cd_unpin_discussion: StringResource by lazy {
      StringResource("string:cd_unpin_discussion", "cd_unpin_discussion", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7703, 51),
      ))
    }

/**
 * `cd_unpin_post` is 37 bytes, 7755 through 7791.
 */
@ResourceContentHash(-50782706)
internal val Res.string.cd_unpin_post: StringResource by lazy {
      StringResource("string:cd_unpin_post", "cd_unpin_post", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7755, 37),
      ))
    }

/**
 * `cd_unselect_all_messages` is 60 bytes at 7793. `cd_user_avatar` comes next at 7854 = 7793 + 60
 * + 1.
 */
@ResourceContentHash(505976735)
internal val Res.string.cd_unselect_all_messages: StringResource by lazy {
      StringResource("string:cd_unselect_all_messages", "cd_unselect_all_messages", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7793, 60),
      ))
    }

/**
 * `cd_user_avatar` closes the `cd_*` run with 42 bytes, 7854 through 7895.
 * `change_email_current_password` follows at 7897.
 */
@ResourceContentHash(215799705)
internal val Res.string.cd_user_avatar: StringResource by lazy {
      StringResource("string:cd_user_avatar", "cd_user_avatar", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7854, 42),
      ))
    }

/**
 * The five `change_email_*` entries lie contiguously from 7897 to 8260; this first one is 61
 * bytes.
 */
@ResourceContentHash(1288344348)
internal val Res.string.change_email_current_password: StringResource by lazy {
      StringResource("string:change_email_current_password", "change_email_current_password", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7897, 61),
      ))
    }

/**
 * `change_email_new_email` is 54 bytes at 7959.
 */
@ResourceContentHash(1930718054)
internal val Res.string.change_email_new_email: StringResource by lazy {
      StringResource("string:change_email_new_email", "change_email_new_email", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7959, 54),
      ))
    }

/**
 * `change_email_submit` is 59 bytes, 8014 through 8072.
 */
@ResourceContentHash(891842855)
internal val Res.string.change_email_submit: StringResource by lazy {
      StringResource("string:change_email_submit", "change_email_submit", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8014, 59),
      ))
    }

/**
 * `change_email_success` is 144 bytes, far longer than its neighbours. 8074 + 144 + 1 = 8219
 * places `change_email_title`.
 */
@ResourceContentHash(261470951)
internal val Res.string.change_email_success: StringResource by lazy {
      StringResource("string:change_email_success", "change_email_success", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8074, 144),
      ))
    }

/**
 * `change_email_title` is 42 bytes at 8219, last byte 8260.
 */
@ResourceContentHash(1591208307)
internal val Res.string.change_email_title: StringResource by lazy {
      StringResource("string:change_email_title", "change_email_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8219, 42),
      ))
    }

/**
 * `change_role` is 35 bytes at 8262, ending at 8296.
 */
@ResourceContentHash(2137261194)
internal val Res.string.change_role: StringResource by lazy {
      StringResource("string:change_role", "change_role", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8262, 35),
      ))
    }

/**
 * `char_counter` is 32 bytes, 8298 through 8329.
 */
@ResourceContentHash(-1478786494)
internal val Res.string.char_counter: StringResource by lazy {
      StringResource("string:char_counter", "char_counter", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8298, 32),
      ))
    }

/**
 * `check_storage_integrity` is 63 bytes at 8331.
 */
@ResourceContentHash(-1615804094)
internal val Res.string.check_storage_integrity: StringResource by lazy {
      StringResource("string:check_storage_integrity", "check_storage_integrity", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8331, 63),
      ))
    }

/**
 * `claimed_property_required` is 77 bytes, 8395 through 8471.
 */
@ResourceContentHash(1603675931)
internal val Res.string.claimed_property_required: StringResource by lazy {
      StringResource("string:claimed_property_required", "claimed_property_required", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8395, 77),
      ))
    }

/**
 * `clear_seen_announcements` is 64 bytes at 8473, ending at 8536. The next record, at 8538, is
 * `community_guidelines_open_in_browser`, not the `community_guidelines` declared next.
 */
@ResourceContentHash(-174611668)
internal val Res.string.clear_seen_announcements: StringResource by lazy {
      StringResource("string:clear_seen_announcements", "clear_seen_announcements", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8473, 64),
      ))
    }

/**
 * `community_guidelines` sits after its longer sibling: 8538 + 108 + 1 = 8647. It runs 56 bytes to
 * 8702.
 */
@ResourceContentHash(-1403593920)
internal val Res.string.community_guidelines: StringResource by lazy {
      StringResource("string:community_guidelines", "community_guidelines", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8647, 56),
      ))
    }

/**
 * `community_guidelines_open_in_browser` is 108 bytes, 8538 through 8645, stored before
 * `community_guidelines` even though it is declared after it.
 */
@ResourceContentHash(-1948538511)
internal val Res.string.community_guidelines_open_in_browser: StringResource by lazy {
      StringResource("string:community_guidelines_open_in_browser", "community_guidelines_open_in_browser", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8538, 108),
      ))
    }

/**
 * `contact_share_confirm` is 129 bytes at 8704; the six `contact_share_*` entries run contiguously
 * to 9199.
 */
@ResourceContentHash(1799627681)
internal val Res.string.contact_share_confirm: StringResource by lazy {
      StringResource("string:contact_share_confirm", "contact_share_confirm", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8704, 129),
      ))
    }

/**
 * `contact_share_message_body` is 66 bytes at 8834.
 */
@ResourceContentHash(-705749932)
internal val Res.string.contact_share_message_body: StringResource by lazy {
      StringResource("string:contact_share_message_body", "contact_share_message_body", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8834, 66),
      ))
    }

/**
 * `contact_share_profile_load_failed` is 137 bytes, 8901 through 9037.
 */
@ResourceContentHash(778233012)
internal val Res.string.contact_share_profile_load_failed: StringResource by lazy {
      StringResource("string:contact_share_profile_load_failed", "contact_share_profile_load_failed", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8901, 137),
      ))
    }

/**
 * `contact_share_send` is 34 bytes at 9039. `contact_share_sent`, one letter apart in name, is a
 * separate 74-byte record at 9074.
 */
@ResourceContentHash(1813438755)
internal val Res.string.contact_share_send: StringResource by lazy {
      StringResource("string:contact_share_send", "contact_share_send", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9039, 34),
      ))
    }

/**
 * For `contact_share_sent`, 9074 + 74 = 9148 is the separator byte, so `contact_share_title`
 * starts at 9149.
 */
@ResourceContentHash(-1410909060)
internal val Res.string.contact_share_sent: StringResource by lazy {
      StringResource("string:contact_share_sent", "contact_share_sent", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9074, 74),
      ))
    }

/**
 * `contact_share_title` is 51 bytes, 9149 through 9199.
 */
@ResourceContentHash(1664129483)
internal val Res.string.contact_share_title: StringResource by lazy {
      StringResource("string:contact_share_title", "contact_share_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9149, 51),
      ))
    }

/**
 * `copy_text` is 29 bytes at 9201, ending at 9229.
 */
@ResourceContentHash(1811797894)
internal val Res.string.copy_text: StringResource by lazy {
      StringResource("string:copy_text", "copy_text", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9201, 29),
      ))
    }

/**
 * `create_announcement` is 55 bytes at 9231.
 */
@ResourceContentHash(-1053494715)
internal val Res.string.create_announcement: StringResource by lazy {
      StringResource("string:create_announcement", "create_announcement", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9231, 55),
      ))
    }

/**
 * `create_poll` is 35 bytes at 9287, ending at 9321. The record after it in the data file is
 * `delete_account_confirm_button` at 9323, not `delete`.
 */
@ResourceContentHash(1685829881)
internal val Res.string.create_poll: StringResource by lazy {
      StringResource("string:create_poll", "create_poll", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9287, 35),
      ))
    }

/**
 * `delete` is declared first among the delete keys yet stored after all of them, at 11177 = 11133
 * + 43 + 1, right behind `deleted_user_suffix`. At 22 bytes it is the smallest record here.
 */
@ResourceContentHash(-1959108374)
internal val Res.string.delete: StringResource by lazy {
      StringResource("string:delete", "delete", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11177, 22),
      ))
    }

/**
 * `delete_account_confirm_button` is 61 bytes at 9323, directly after `create_poll`.
 */
@ResourceContentHash(-953451821)
internal val Res.string.delete_account_confirm_button: StringResource by lazy {
      StringResource("string:delete_account_confirm_button", "delete_account_confirm_button", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9323, 61),
      ))
    }

/**
 * `delete_account_confirm_message` is 150 bytes, 9385 through 9534.
 */
@ResourceContentHash(1391040509)
internal val Res.string.delete_account_confirm_message: StringResource by lazy {
      StringResource("string:delete_account_confirm_message", "delete_account_confirm_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9385, 150),
      ))
    }

/**
 * `delete_account_confirm_title` is 64 bytes at 9536.
 */
@ResourceContentHash(304227738)
internal val Res.string.delete_account_confirm_title: StringResource by lazy {
      StringResource("string:delete_account_confirm_title", "delete_account_confirm_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9536, 64),
      ))
    }

/**
 * `delete_account_password_submit` is 50 bytes at 9601.
 */
@ResourceContentHash(-1438907004)
internal val Res.string.delete_account_password_submit: StringResource by lazy {
      StringResource("string:delete_account_password_submit", "delete_account_password_submit", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9601, 50),
      ))
    }

/**
 * `delete_account_password_title` is 65 bytes at 9652, ending at 9716.
 */
@ResourceContentHash(-1186395900)
internal val Res.string.delete_account_password_title: StringResource by lazy {
      StringResource("string:delete_account_password_title", "delete_account_password_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9652, 65),
      ))
    }

/**
 * `delete_discussion_confirm` is 93 bytes at 9718.
 */
@ResourceContentHash(794996175)
internal val Res.string.delete_discussion_confirm: StringResource by lazy {
      StringResource("string:delete_discussion_confirm", "delete_discussion_confirm", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9718, 93),
      ))
    }

/**
 * `delete_discussion_image_confirm` is 79 bytes at 9812 (9718 + 93 + 1).
 */
@ResourceContentHash(87723055)
internal val Res.string.delete_discussion_image_confirm: StringResource by lazy {
      StringResource("string:delete_discussion_image_confirm", "delete_discussion_image_confirm", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9812, 79),
      ))
    }

/**
 * `delete_feedback_confirm` is 59 bytes at 9892.
 */
@ResourceContentHash(238658880)
internal val Res.string.delete_feedback_confirm: StringResource by lazy {
      StringResource("string:delete_feedback_confirm", "delete_feedback_confirm", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9892, 59),
      ))
    }

/**
 * `delete_group_image_confirm` is 66 bytes, 9952 through 10017.
 */
@ResourceContentHash(1214893990)
internal val Res.string.delete_group_image_confirm: StringResource by lazy {
      StringResource("string:delete_group_image_confirm", "delete_group_image_confirm", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9952, 66),
      ))
    }

/**
 * `delete_message_confirm` is 58 bytes at 10019. Its annotation value reappears on
 * `delete_post_confirm`.
 */
@ResourceContentHash(-446212954)
internal val Res.string.delete_message_confirm: StringResource by lazy {
      StringResource("string:delete_message_confirm", "delete_message_confirm", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10019, 58),
      ))
    }

/**
 * `delete_messages_confirm` differs from `delete_message_confirm` by one letter but is its own
 * 107-byte record at 10078.
 */
@ResourceContentHash(413774936)
internal val Res.string.delete_messages_confirm: StringResource by lazy {
      StringResource("string:delete_messages_confirm", "delete_messages_confirm", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10078, 107),
      ))
    }

/**
 * `delete_post_confirm` is 55 bytes at 10186. It carries the same annotation value as
 * `delete_message_confirm`, while its size and offset differ.
 */
@ResourceContentHash(-446212954)
internal val Res.string.delete_post_confirm: StringResource by lazy {
      StringResource("string:delete_post_confirm", "delete_post_confirm", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10186, 55),
      ))
    }

/**
 * `delete_reply_confirm` is 52 bytes at 10242, ending at 10293. `delete_user_blocking_group_owner`
 * follows at 10295 instead of `delete_user`.
 */
@ResourceContentHash(671847628)
internal val Res.string.delete_reply_confirm: StringResource by lazy {
      StringResource("string:delete_reply_confirm", "delete_reply_confirm", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10242, 52),
      ))
    }

/**
 * `delete_user` is stored after every `delete_user_*` record: 11028 + 68 + 1 = 11097, and it runs
 * 35 bytes. It shares its annotation value with `delete_user_confirm_button`.
 */
@ResourceContentHash(-1858860035)
internal val Res.string.delete_user: StringResource by lazy {
      StringResource("string:delete_user", "delete_user", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11097, 35),
      ))
    }

/**
 * `delete_user_blocking_group_owner` is 60 bytes at 10295, the first of the five
 * `delete_user_blocking_*` records, which run contiguously to 10734.
 */
@ResourceContentHash(-1434068466)
internal val Res.string.delete_user_blocking_group_owner: StringResource by lazy {
      StringResource("string:delete_user_blocking_group_owner", "delete_user_blocking_group_owner", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10295, 60),
      ))
    }

/**
 * `delete_user_blocking_group_request` is 102 bytes at 10356.
 */
@ResourceContentHash(-1049354718)
internal val Res.string.delete_user_blocking_group_request: StringResource by lazy {
      StringResource("string:delete_user_blocking_group_request", "delete_user_blocking_group_request", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10356, 102),
      ))
    }

/**
 * `delete_user_blocking_header` is 75 bytes at 10459.
 */
@ResourceContentHash(-846845668)
internal val Res.string.delete_user_blocking_header: StringResource by lazy {
      StringResource("string:delete_user_blocking_header", "delete_user_blocking_header", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10459, 75),
      ))
    }

/**
 * `delete_user_blocking_help_post` is 98 bytes, 10535 through 10632.
 */
@ResourceContentHash(2105610301)
internal val Res.string.delete_user_blocking_help_post: StringResource by lazy {
      StringResource("string:delete_user_blocking_help_post", "delete_user_blocking_help_post", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10535, 98),
      ))
    }

/**
 * `delete_user_blocking_join_request` is 101 bytes at 10634, the last blocking record.
 */
@ResourceContentHash(284559306)
internal val Res.string.delete_user_blocking_join_request: StringResource by lazy {
      StringResource("string:delete_user_blocking_join_request", "delete_user_blocking_join_request", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10634, 101),
      ))
    }

/**
 * `delete_user_confirm_button` is 50 bytes at 10736. It carries the same annotation value,
 * -1858860035, as `delete_user`.
 */
@ResourceContentHash(-1858860035)
internal val Res.string.delete_user_confirm_button: StringResource by lazy {
      StringResource("string:delete_user_confirm_button", "delete_user_confirm_button", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10736, 50),
      ))
    }

/**
 * `delete_user_confirm_message` is the largest record here at 155 bytes, 10787 through 10941.
 */
@ResourceContentHash(-1436227428)
internal val Res.string.delete_user_confirm_message: StringResource by lazy {
      StringResource("string:delete_user_confirm_message", "delete_user_confirm_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10787, 155),
      ))
    }

/**
 * `delete_user_confirm_title` is 49 bytes at 10943 (10787 + 155 + 1).
 */
@ResourceContentHash(-257371897)
internal val Res.string.delete_user_confirm_title: StringResource by lazy {
      StringResource("string:delete_user_confirm_title", "delete_user_confirm_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10943, 49),
      ))
    }

/**
 * `delete_user_rescan` is 34 bytes at 10993.
 */
@ResourceContentHash(-1653845180)
internal val Res.string.delete_user_rescan: StringResource by lazy {
      StringResource("string:delete_user_rescan", "delete_user_rescan", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10993, 34),
      ))
    }

/**
 * `delete_user_scanning` is 68 bytes at 11028, ending at 11095, immediately before `delete_user`.
 */
@ResourceContentHash(-1446444209)
internal val Res.string.delete_user_scanning: StringResource by lazy {
      StringResource("string:delete_user_scanning", "delete_user_scanning", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11028, 68),
      ))
    }

/**
 * `deleted_user_suffix` is 43 bytes at 11133, between `delete_user` and `delete` in the data file.
 */
@ResourceContentHash(1176695250)
internal val Res.string.deleted_user_suffix: StringResource by lazy {
      StringResource("string:deleted_user_suffix", "deleted_user_suffix", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11133, 43),
      ))
    }

/**
 * `directory` is declared first among the directory keys but has the highest offset here, 12030.
 * With 29 bytes it ends at 12058, the last byte any entry here reads.
 */
@ResourceContentHash(-319003747)
internal val Res.string.directory: StringResource by lazy {
      StringResource("string:directory", "directory", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12030, 29),
      ))
    }

/**
 * `directory_empty` is 47 bytes at 11200, right after `delete` (11177 + 22 + 1).
 */
@ResourceContentHash(-1793129462)
internal val Res.string.directory_empty: StringResource by lazy {
      StringResource("string:directory_empty", "directory_empty", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11200, 47),
      ))
    }

/**
 * `directory_goes_by` is 41 bytes at 11248.
 */
@ResourceContentHash(1938140855)
internal val Res.string.directory_goes_by: StringResource by lazy {
      StringResource("string:directory_goes_by", "directory_goes_by", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11248, 41),
      ))
    }

/**
 * `directory_resident_since` is 72 bytes, 11290 through 11361.
 */
@ResourceContentHash(1226658333)
internal val Res.string.directory_resident_since: StringResource by lazy {
      StringResource("string:directory_resident_since", "directory_resident_since", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11290, 72),
      ))
    }

/**
 * The three `directory_resident_years_*` records (many, one and zero) are separate entries at
 * 11363, 11417 and 11462. Nothing here chooses among them; this one is 53 bytes.
 */
@ResourceContentHash(-1731188560)
internal val Res.string.directory_resident_years_many: StringResource by lazy {
      StringResource("string:directory_resident_years_many", "directory_resident_years_many", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11363, 53),
      ))
    }

/**
 * `directory_resident_years_one` is 44 bytes at 11417 (11363 + 53 + 1).
 */
@ResourceContentHash(-652958519)
internal val Res.string.directory_resident_years_one: StringResource by lazy {
      StringResource("string:directory_resident_years_one", "directory_resident_years_one", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11417, 44),
      ))
    }

/**
 * `directory_resident_years_zero` is 61 bytes at 11462, ending at 11522.
 */
@ResourceContentHash(-2003950422)
internal val Res.string.directory_resident_years_zero: StringResource by lazy {
      StringResource("string:directory_resident_years_zero", "directory_resident_years_zero", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11462, 61),
      ))
    }

/**
 * `directory_section_abbrev` is 40 bytes at 11524.
 */
@ResourceContentHash(375361808)
internal val Res.string.directory_section_abbrev: StringResource by lazy {
      StringResource("string:directory_section_abbrev", "directory_section_abbrev", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11524, 40),
      ))
    }

/**
 * `directory_section_header_count` is 54 bytes at 11565.
 */
@ResourceContentHash(-787263749)
internal val Res.string.directory_section_header_count: StringResource by lazy {
      StringResource("string:directory_section_header_count", "directory_section_header_count", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11565, 54),
      ))
    }

/**
 * `directory_section_none` is 46 bytes, 11620 through 11665.
 */
@ResourceContentHash(-1141517845)
internal val Res.string.directory_section_none: StringResource by lazy {
      StringResource("string:directory_section_none", "directory_section_none", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11620, 46),
      ))
    }

/**
 * `directory_set_moved_in` is 58 bytes at 11667, ending at 11724. `directory_sort_engagement`
 * follows at 11726 rather than `directory_sort`.
 */
@ResourceContentHash(2036879747)
internal val Res.string.directory_set_moved_in: StringResource by lazy {
      StringResource("string:directory_set_moved_in", "directory_set_moved_in", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11667, 58),
      ))
    }

/**
 * `directory_sort` is 42 bytes at 11928, stored after its longer sibling
 * `directory_sort_engagement` at 11726.
 */
@ResourceContentHash(48867097)
internal val Res.string.directory_sort: StringResource by lazy {
      StringResource("string:directory_sort", "directory_sort", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11928, 42),
      ))
    }

/**
 * `directory_sort_engagement` is 57 bytes, 11726 through 11782, and is the last property declared.
 */
@ResourceContentHash(727584786)
internal val Res.string.directory_sort_engagement: StringResource by lazy {
      StringResource("string:directory_sort_engagement", "directory_sort_engagement", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11726, 57),
      ))
    }

/**
 * Fills the caller's map with every `StringResource` declared above, each under a string equal to
 * its resource key. Each `Res.string` read runs that property's lazy initializer if it has not run
 * yet, so after one call all 100 instances exist. `map.put` replaces any earlier value under the
 * same key, and the 100 keys are distinct, so a second call only reassigns the same instances. The
 * `InternalResourceApi` marker requires callers to opt in.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Each string literal must equal the key given to that resource's `StringResource`. Otherwise a
  // lookup by this map key would return a resource whose own key differs.
  map.put("cd_flag_post", Res.string.cd_flag_post)
  map.put("cd_group_image", Res.string.cd_group_image)
  map.put("cd_group_settings", Res.string.cd_group_settings)
  map.put("cd_help_post_settings", Res.string.cd_help_post_settings)
  map.put("cd_like", Res.string.cd_like)
  map.put("cd_main_icon_announcements", Res.string.cd_main_icon_announcements)
  map.put("cd_main_icon_directory", Res.string.cd_main_icon_directory)
  map.put("cd_main_icon_discussions", Res.string.cd_main_icon_discussions)
  map.put("cd_main_icon_groups", Res.string.cd_main_icon_groups)
  map.put("cd_main_icon_help", Res.string.cd_main_icon_help)
  map.put("cd_main_icon_newsletters", Res.string.cd_main_icon_newsletters)
  map.put("cd_mark_selected_read", Res.string.cd_mark_selected_read)
  map.put("cd_mark_selected_unread", Res.string.cd_mark_selected_unread)
  map.put("cd_messages", Res.string.cd_messages)
  map.put("cd_mic", Res.string.cd_mic)
  map.put("cd_mic_active", Res.string.cd_mic_active)
  map.put("cd_more_options", Res.string.cd_more_options)
  map.put("cd_move_option_down", Res.string.cd_move_option_down)
  map.put("cd_move_option_up", Res.string.cd_move_option_up)
  map.put("cd_move_question_down", Res.string.cd_move_question_down)
  map.put("cd_move_question_up", Res.string.cd_move_question_up)
  map.put("cd_pin_discussion", Res.string.cd_pin_discussion)
  map.put("cd_pin_post", Res.string.cd_pin_post)
  map.put("cd_refresh", Res.string.cd_refresh)
  map.put("cd_remove_image", Res.string.cd_remove_image)
  map.put("cd_remove_member", Res.string.cd_remove_member)
  map.put("cd_remove_option", Res.string.cd_remove_option)
  map.put("cd_remove_property", Res.string.cd_remove_property)
  map.put("cd_remove_question", Res.string.cd_remove_question)
  map.put("cd_select_all_messages", Res.string.cd_select_all_messages)
  map.put("cd_select_discussions", Res.string.cd_select_discussions)
  map.put("cd_select_messages", Res.string.cd_select_messages)
  map.put("cd_select_updates", Res.string.cd_select_updates)
  map.put("cd_send_help_reply", Res.string.cd_send_help_reply)
  map.put("cd_send_post", Res.string.cd_send_post)
  map.put("cd_send_reply", Res.string.cd_send_reply)
  map.put("cd_unpin_discussion", Res.string.cd_unpin_discussion)
  map.put("cd_unpin_post", Res.string.cd_unpin_post)
  map.put("cd_unselect_all_messages", Res.string.cd_unselect_all_messages)
  map.put("cd_user_avatar", Res.string.cd_user_avatar)
  map.put("change_email_current_password", Res.string.change_email_current_password)
  map.put("change_email_new_email", Res.string.change_email_new_email)
  map.put("change_email_submit", Res.string.change_email_submit)
  map.put("change_email_success", Res.string.change_email_success)
  map.put("change_email_title", Res.string.change_email_title)
  map.put("change_role", Res.string.change_role)
  map.put("char_counter", Res.string.char_counter)
  map.put("check_storage_integrity", Res.string.check_storage_integrity)
  map.put("claimed_property_required", Res.string.claimed_property_required)
  map.put("clear_seen_announcements", Res.string.clear_seen_announcements)
  map.put("community_guidelines", Res.string.community_guidelines)
  map.put("community_guidelines_open_in_browser", Res.string.community_guidelines_open_in_browser)
  map.put("contact_share_confirm", Res.string.contact_share_confirm)
  map.put("contact_share_message_body", Res.string.contact_share_message_body)
  map.put("contact_share_profile_load_failed", Res.string.contact_share_profile_load_failed)
  map.put("contact_share_send", Res.string.contact_share_send)
  map.put("contact_share_sent", Res.string.contact_share_sent)
  map.put("contact_share_title", Res.string.contact_share_title)
  map.put("copy_text", Res.string.copy_text)
  map.put("create_announcement", Res.string.create_announcement)
  map.put("create_poll", Res.string.create_poll)
  // `delete` is inserted in declaration order. The map does not depend on the data file's offset
  // order, where this record sits near the end.
  map.put("delete", Res.string.delete)
  map.put("delete_account_confirm_button", Res.string.delete_account_confirm_button)
  map.put("delete_account_confirm_message", Res.string.delete_account_confirm_message)
  map.put("delete_account_confirm_title", Res.string.delete_account_confirm_title)
  map.put("delete_account_password_submit", Res.string.delete_account_password_submit)
  map.put("delete_account_password_title", Res.string.delete_account_password_title)
  map.put("delete_discussion_confirm", Res.string.delete_discussion_confirm)
  map.put("delete_discussion_image_confirm", Res.string.delete_discussion_image_confirm)
  map.put("delete_feedback_confirm", Res.string.delete_feedback_confirm)
  map.put("delete_group_image_confirm", Res.string.delete_group_image_confirm)
  map.put("delete_message_confirm", Res.string.delete_message_confirm)
  map.put("delete_messages_confirm", Res.string.delete_messages_confirm)
  map.put("delete_post_confirm", Res.string.delete_post_confirm)
  map.put("delete_reply_confirm", Res.string.delete_reply_confirm)
  // `delete_user` goes in before its `delete_user_*` siblings, even though the data file stores it
  // after them.
  map.put("delete_user", Res.string.delete_user)
  map.put("delete_user_blocking_group_owner", Res.string.delete_user_blocking_group_owner)
  map.put("delete_user_blocking_group_request", Res.string.delete_user_blocking_group_request)
  map.put("delete_user_blocking_header", Res.string.delete_user_blocking_header)
  map.put("delete_user_blocking_help_post", Res.string.delete_user_blocking_help_post)
  map.put("delete_user_blocking_join_request", Res.string.delete_user_blocking_join_request)
  map.put("delete_user_confirm_button", Res.string.delete_user_confirm_button)
  map.put("delete_user_confirm_message", Res.string.delete_user_confirm_message)
  map.put("delete_user_confirm_title", Res.string.delete_user_confirm_title)
  map.put("delete_user_rescan", Res.string.delete_user_rescan)
  map.put("delete_user_scanning", Res.string.delete_user_scanning)
  map.put("deleted_user_suffix", Res.string.deleted_user_suffix)
  // `directory` is registered ahead of the `directory_*` keys, following declaration order.
  map.put("directory", Res.string.directory)
  map.put("directory_empty", Res.string.directory_empty)
  map.put("directory_goes_by", Res.string.directory_goes_by)
  map.put("directory_resident_since", Res.string.directory_resident_since)
  map.put("directory_resident_years_many", Res.string.directory_resident_years_many)
  map.put("directory_resident_years_one", Res.string.directory_resident_years_one)
  map.put("directory_resident_years_zero", Res.string.directory_resident_years_zero)
  map.put("directory_section_abbrev", Res.string.directory_section_abbrev)
  map.put("directory_section_header_count", Res.string.directory_section_header_count)
  map.put("directory_section_none", Res.string.directory_section_none)
  map.put("directory_set_moved_in", Res.string.directory_set_moved_in)
  map.put("directory_sort", Res.string.directory_sort)
  // This is the last insertion. Afterwards the map holds every entry declared above, plus anything
  // the caller had already stored under other keys.
  map.put("directory_sort_engagement", Res.string.directory_sort_engagement)
}
