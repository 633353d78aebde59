/*
 * Declares ninety string resources, each a lazily built StringResource that reads its text from a
 * byte range of the shared file strings.commonMain.cvr. The ranges sit end to end in declaration
 * order with one byte between them, so each offset equals the previous offset plus its length plus
 * one, running from 43262 through 47081. Each @delegate annotation goes on the lazy delegate's
 * field, not on the property. The collect function at the end reads every property, which builds
 * all the values and files them by key. Changing one length without shifting every later offset
 * would make neighbouring keys read the wrong bytes.
 */
@file:OptIn(InternalResourceApi::class)

package quaverel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * File-private, so it can repeat the drawable file's constant of the same name without a clash.
 */
private const val MD: String = "composeResources/quaverel.composeapp.generated.resources/"

/**
 * Keys the screens use that String0 to String7 do not declare. Their lines follow the sorted block
 * at the end of strings.commonMain.cvr, so their offsets start after the last sorted entry.
 */
@delegate:ResourceContentHash(-363678356)
internal val Res.string.about: StringResource by lazy {
      // Covers bytes 43262 through 43282, the lowest range here and the base for every later
      // offset.
      StringResource("string:about", "about", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43262, 21),
      ))
    }

/**
 * about ends at 43282 and byte 43283 separates the two, so this range spans 43284 through 43311.
 */
@delegate:ResourceContentHash(1334573368)
internal val Res.string.action_close: StringResource by lazy {
      StringResource("string:action_close", "action_close", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43284, 28),
      ))
    }

/**
 * 43284 + 28 + 1 = 43313, giving bytes 43313 through 43341. This key is separate from
 * delete_action.
 */
@delegate:ResourceContentHash(-331952035)
internal val Res.string.action_delete: StringResource by lazy {
      StringResource("string:action_delete", "action_delete", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43313, 29),
      ))
    }

/**
 * 43313 + 29 + 1 = 43343, giving bytes 43343 through 43384.
 */
@delegate:ResourceContentHash(1283569148)
internal val Res.string.admin_manage_users: StringResource by lazy {
      StringResource("string:admin_manage_users", "admin_manage_users", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43343, 42),
      ))
    }

/**
 * The longest range so far: 74 bytes from 43386, after the separator at 43385.
 */
@delegate:ResourceContentHash(-680932946)
internal val Res.string.auth_error_account_creation_failed: StringResource by lazy {
      StringResource("string:auth_error_account_creation_failed", "auth_error_account_creation_failed", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43386, 74),
      ))
    }

/**
 * 43386 + 74 + 1 = 43461, giving bytes 43461 through 43492.
 */
@delegate:ResourceContentHash(-1531486435)
internal val Res.string.cd_add_image: StringResource by lazy {
      StringResource("string:cd_add_image", "cd_add_image", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43461, 32),
      ))
    }

/**
 * Begins after separator byte 43493 and ends at 43544.
 */
@delegate:ResourceContentHash(553815546)
internal val Res.string.cd_cancel_edit_mode: StringResource by lazy {
      StringResource("string:cd_cancel_edit_mode", "cd_cancel_edit_mode", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43494, 51),
      ))
    }

/**
 * 43494 + 51 + 1 = 43546, giving bytes 43546 through 43583.
 */
@delegate:ResourceContentHash(2082113096)
internal val Res.string.cd_create_poll: StringResource by lazy {
      StringResource("string:cd_create_poll", "cd_create_poll", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43546, 38),
      ))
    }

/**
 * Begins at 43585, one past cd_create_poll's end at 43583 plus its separator.
 */
@delegate:ResourceContentHash(-1566043818)
internal val Res.string.cd_delete_discussion: StringResource by lazy {
      StringResource("string:cd_delete_discussion", "cd_delete_discussion", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43585, 52),
      ))
    }

/**
 * 43585 + 52 + 1 = 43638, giving bytes 43638 through 43690.
 */
@delegate:ResourceContentHash(1197807343)
internal val Res.string.cd_discussion_options: StringResource by lazy {
      StringResource("string:cd_discussion_options", "cd_discussion_options", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43638, 53),
      ))
    }

/**
 * Declared, and mapped, before cd_edit_discussion, so the longer key has the lower range: 43692
 * through 43742.
 */
@delegate:ResourceContentHash(268227671)
internal val Res.string.cd_edit_discussions: StringResource by lazy {
      StringResource("string:cd_edit_discussions", "cd_edit_discussions", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43692, 51),
      ))
    }

/**
 * Follows its plural twin: 43692 + 51 + 1 = 43744, giving bytes 43744 through 43789.
 */
@delegate:ResourceContentHash(-88331198)
internal val Res.string.cd_edit_discussion: StringResource by lazy {
      StringResource("string:cd_edit_discussion", "cd_edit_discussion", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43744, 46),
      ))
    }

/**
 * 43744 + 46 + 1 = 43791, giving bytes 43791 through 43822.
 */
@delegate:ResourceContentHash(-2060637291)
internal val Res.string.cd_edit_mode: StringResource by lazy {
      StringResource("string:cd_edit_mode", "cd_edit_mode", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43791, 32),
      ))
    }

/**
 * Starts at 43824, past separator 43823, and ends at 43874.
 */
@delegate:ResourceContentHash(5380475)
internal val Res.string.cd_mark_all_as_read: StringResource by lazy {
      StringResource("string:cd_mark_all_as_read", "cd_mark_all_as_read", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43824, 51),
      ))
    }

/**
 * 43824 + 51 + 1 = 43876. Same length as the previous range, ending at 43926.
 */
@delegate:ResourceContentHash(-218741593)
internal val Res.string.cd_mark_as_favorite: StringResource by lazy {
      StringResource("string:cd_mark_as_favorite", "cd_mark_as_favorite", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43876, 51),
      ))
    }

/**
 * 43876 + 51 + 1 = 43928, giving bytes 43928 through 43966.
 */
@delegate:ResourceContentHash(-1938273829)
internal val Res.string.cd_mark_as_read: StringResource by lazy {
      StringResource("string:cd_mark_as_read", "cd_mark_as_read", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43928, 39),
      ))
    }

/**
 * 43928 + 39 + 1 = 43968, giving bytes 43968 through 44012.
 */
@delegate:ResourceContentHash(-1464563568)
internal val Res.string.cd_mark_as_unread: StringResource by lazy {
      StringResource("string:cd_mark_as_unread", "cd_mark_as_unread", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43968, 45),
      ))
    }

/**
 * Begins at 44014, one past separator 44013, and ends at 44051.
 */
@delegate:ResourceContentHash(174300881)
internal val Res.string.cd_reply_image: StringResource by lazy {
      StringResource("string:cd_reply_image", "cd_reply_image", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44014, 38),
      ))
    }

/**
 * 44014 + 38 + 1 = 44053, giving 65 bytes that end at 44117.
 */
@delegate:ResourceContentHash(-559663002)
internal val Res.string.cd_select_all_discussions: StringResource by lazy {
      StringResource("string:cd_select_all_discussions", "cd_select_all_discussions", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44053, 65),
      ))
    }

/**
 * 44053 + 65 + 1 = 44119. At 23 bytes it is among the shortest, ending at 44141.
 */
@delegate:ResourceContentHash(1730026564)
internal val Res.string.cd_send: StringResource by lazy {
      StringResource("string:cd_send", "cd_send", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44119, 23),
      ))
    }

/**
 * 44119 + 23 + 1 = 44143, giving bytes 44143 through 44173.
 */
@delegate:ResourceContentHash(1405661371)
internal val Res.string.cd_show_all: StringResource by lazy {
      StringResource("string:cd_show_all", "cd_show_all", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44143, 31),
      ))
    }

/**
 * 44143 + 31 + 1 = 44175, giving bytes 44175 through 44231.
 */
@delegate:ResourceContentHash(1597685171)
internal val Res.string.cd_unmark_as_favorite: StringResource by lazy {
      StringResource("string:cd_unmark_as_favorite", "cd_unmark_as_favorite", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44175, 57),
      ))
    }

/**
 * Starts at 44233, past separator 44232, and ends at 44283.
 */
@delegate:ResourceContentHash(-1920566227)
internal val Res.string.char_count_error_format: StringResource by lazy {
      StringResource("string:char_count_error_format", "char_count_error_format", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44233, 51),
      ))
    }

/**
 * 44233 + 51 + 1 = 44285, giving bytes 44285 through 44321.
 */
@delegate:ResourceContentHash(1515553945)
internal val Res.string.char_count_format: StringResource by lazy {
      StringResource("string:char_count_format", "char_count_format", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44285, 37),
      ))
    }

/**
 * 44285 + 37 + 1 = 44323, giving bytes 44323 through 44343. Separate from action_close and
 * common_close, so editing one leaves the others alone.
 */
@delegate:ResourceContentHash(776789253)
internal val Res.string.close: StringResource by lazy {
      StringResource("string:close", "close", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44323, 21),
      ))
    }

/**
 * 44323 + 21 + 1 = 44345, giving bytes 44345 through 44372.
 */
@delegate:ResourceContentHash(-1225601821)
internal val Res.string.common_close: StringResource by lazy {
      StringResource("string:common_close", "common_close", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44345, 28),
      ))
    }

/**
 * 44345 + 28 + 1 = 44374, giving bytes 44374 through 44400.
 */
@delegate:ResourceContentHash(-1605206026)
internal val Res.string.content: StringResource by lazy {
      StringResource("string:content", "content", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44374, 27),
      ))
    }

/**
 * Starts at 44402 after separator 44401 and ends at 44428, the same length as content.
 */
@delegate:ResourceContentHash(338451474)
internal val Res.string.copy_action: StringResource by lazy {
      StringResource("string:copy_action", "copy_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44402, 27),
      ))
    }

/**
 * 44402 + 27 + 1 = 44430, giving bytes 44430 through 44458.
 */
@delegate:ResourceContentHash(-1781481049)
internal val Res.string.delete_action: StringResource by lazy {
      StringResource("string:delete_action", "delete_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44430, 29),
      ))
    }

/**
 * 44430 + 29 + 1 = 44460, giving bytes 44460 through 44508.
 */
@delegate:ResourceContentHash(1448892462)
internal val Res.string.delete_discussion: StringResource by lazy {
      StringResource("string:delete_discussion", "delete_discussion", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44460, 49),
      ))
    }

/**
 * 44460 + 49 + 1 = 44510, giving bytes 44510 through 44545.
 */
@delegate:ResourceContentHash(-1352577945)
internal val Res.string.delete_reply: StringResource by lazy {
      StringResource("string:delete_reply", "delete_reply", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44510, 36),
      ))
    }

/**
 * Starts at 44547, past separator 44546, and ends at 44582.
 */
@delegate:ResourceContentHash(1942602004)
internal val Res.string.deleted_user: StringResource by lazy {
      StringResource("string:deleted_user", "deleted_user", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44547, 36),
      ))
    }

/**
 * 44547 + 36 + 1 = 44584, giving bytes 44584 through 44628.
 */
@delegate:ResourceContentHash(-1168389532)
internal val Res.string.discussion_resolve_action: StringResource by lazy {
      StringResource("string:discussion_resolve_action", "discussion_resolve_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44584, 45),
      ))
    }

/**
 * 44584 + 45 + 1 = 44630, giving bytes 44630 through 44683.
 */
@delegate:ResourceContentHash(364385474)
internal val Res.string.discussion_resolved_prefix: StringResource by lazy {
      StringResource("string:discussion_resolved_prefix", "discussion_resolved_prefix", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44630, 54),
      ))
    }

/**
 * 44630 + 54 + 1 = 44685, giving bytes 44685 through 44739.
 */
@delegate:ResourceContentHash(-1437487289)
internal val Res.string.discussions_edit_mode_title: StringResource by lazy {
      StringResource("string:discussions_edit_mode_title", "discussions_edit_mode_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44685, 55),
      ))
    }

/**
 * Begins at 44741 after separator 44740 and ends at 44776.
 */
@delegate:ResourceContentHash(-1127024102)
internal val Res.string.display_name: StringResource by lazy {
      StringResource("string:display_name", "display_name", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44741, 36),
      ))
    }

/**
 * 44741 + 36 + 1 = 44778, giving bytes 44778 through 44804.
 */
@delegate:ResourceContentHash(1362944124)
internal val Res.string.edit_action: StringResource by lazy {
      StringResource("string:edit_action", "edit_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44778, 27),
      ))
    }

/**
 * 44778 + 27 + 1 = 44806, giving bytes 44806 through 44845.
 */
@delegate:ResourceContentHash(-116099497)
internal val Res.string.edited_timestamp: StringResource by lazy {
      StringResource("string:edited_timestamp", "edited_timestamp", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44806, 40),
      ))
    }

/**
 * 44806 + 40 + 1 = 44847, giving bytes 44847 through 44867.
 */
@delegate:ResourceContentHash(-450785725)
internal val Res.string.email: StringResource by lazy {
      StringResource("string:email", "email", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44847, 21),
      ))
    }

/**
 * Begins at 44869, one past separator 44868, and ends at 44907.
 */
@delegate:ResourceContentHash(1829135064)
internal val Res.string.feedback_menu_label: StringResource by lazy {
      StringResource("string:feedback_menu_label", "feedback_menu_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44869, 39),
      ))
    }

/**
 * 44869 + 39 + 1 = 44909, giving bytes 44909 through 44942.
 */
@delegate:ResourceContentHash(-1113193419)
internal val Res.string.first_name: StringResource by lazy {
      StringResource("string:first_name", "first_name", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44909, 34),
      ))
    }

/**
 * 44909 + 34 + 1 = 44944, giving bytes 44944 through 44971.
 */
@delegate:ResourceContentHash(1014992013)
internal val Res.string.flag_comment: StringResource by lazy {
      StringResource("string:flag_comment", "flag_comment", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44944, 28),
      ))
    }

/**
 * 44944 + 28 + 1 = 44973, giving bytes 44973 through 45011.
 */
@delegate:ResourceContentHash(919646905)
internal val Res.string.flag_reason: StringResource by lazy {
      StringResource("string:flag_reason", "flag_reason", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44973, 39),
      ))
    }

/**
 * Begins at 45013 after separator 45012 and ends at 45038. Separate from about and nav_about.
 */
@delegate:ResourceContentHash(-1019512204)
internal val Res.string.help_about: StringResource by lazy {
      StringResource("string:help_about", "help_about", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45013, 26),
      ))
    }

/**
 * 45013 + 26 + 1 = 45040, giving bytes 45040 through 45080.
 */
@delegate:ResourceContentHash(1865455059)
internal val Res.string.help_board_type_offer: StringResource by lazy {
      StringResource("string:help_board_type_offer", "help_board_type_offer", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45040, 41),
      ))
    }

/**
 * 45040 + 41 + 1 = 45082, giving bytes 45082 through 45106.
 */
@delegate:ResourceContentHash(-137484455)
internal val Res.string.help_menu: StringResource by lazy {
      StringResource("string:help_menu", "help_menu", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45082, 25),
      ))
    }

/**
 * 45082 + 25 + 1 = 45108, giving bytes 45108 through 45162.
 */
@delegate:ResourceContentHash(-693966023)
internal val Res.string.help_open_in_browser_action: StringResource by lazy {
      StringResource("string:help_open_in_browser_action", "help_open_in_browser_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45108, 55),
      ))
    }

/**
 * Begins at 45164, past separator 45163, and ends at 45208.
 */
@delegate:ResourceContentHash(-425922809)
internal val Res.string.help_post_reply_copy_text: StringResource by lazy {
      StringResource("string:help_post_reply_copy_text", "help_post_reply_copy_text", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45164, 45),
      ))
    }

/**
 * 45164 + 45 + 1 = 45210, giving bytes 45210 through 45255.
 */
@delegate:ResourceContentHash(2056435836)
internal val Res.string.help_post_reply_delete: StringResource by lazy {
      StringResource("string:help_post_reply_delete", "help_post_reply_delete", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45210, 46),
      ))
    }

/**
 * Comes after the help_ keys here, at 45257 through 45276. At 20 bytes it is the shortest range in
 * this file.
 */
@delegate:ResourceContentHash(-1138757185)
internal val Res.string.help: StringResource by lazy {
      StringResource("string:help", "help", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45257, 20),
      ))
    }

/**
 * 45257 + 20 + 1 = 45278, giving bytes 45278 through 45306.
 */
@delegate:ResourceContentHash(2821733)
internal val Res.string.last_name: StringResource by lazy {
      StringResource("string:last_name", "last_name", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45278, 29),
      ))
    }

/**
 * 45278 + 29 + 1 = 45308, giving bytes 45308 through 45333.
 */
@delegate:ResourceContentHash(-1081811873)
internal val Res.string.lots_ok_button: StringResource by lazy {
      StringResource("string:lots_ok_button", "lots_ok_button", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45308, 26),
      ))
    }

/**
 * Begins at 45335 after separator 45334 and ends at 45401.
 */
@delegate:ResourceContentHash(356230097)
internal val Res.string.lots_search_placeholder: StringResource by lazy {
      StringResource("string:lots_search_placeholder", "lots_search_placeholder", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45335, 67),
      ))
    }

/**
 * 45335 + 67 + 1 = 45403, giving bytes 45403 through 45468.
 */
@delegate:ResourceContentHash(791119790)
internal val Res.string.lots_str_details_title: StringResource by lazy {
      StringResource("string:lots_str_details_title", "lots_str_details_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45403, 66),
      ))
    }

/**
 * 45403 + 66 + 1 = 45470, giving bytes 45470 through 45512.
 */
@delegate:ResourceContentHash(-510668251)
internal val Res.string.mailing_address: StringResource by lazy {
      StringResource("string:mailing_address", "mailing_address", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45470, 43),
      ))
    }

/**
 * 45470 + 43 + 1 = 45514, giving bytes 45514 through 45554.
 */
@delegate:ResourceContentHash(-722717138)
internal val Res.string.manage_feedback_title: StringResource by lazy {
      StringResource("string:manage_feedback_title", "manage_feedback_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45514, 41),
      ))
    }

/**
 * Begins at 45556, past separator 45555, and ends at 45610.
 */
@delegate:ResourceContentHash(1464825822)
internal val Res.string.manage_help_posts_title: StringResource by lazy {
      StringResource("string:manage_help_posts_title", "manage_help_posts_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45556, 55),
      ))
    }

/**
 * 45556 + 55 + 1 = 45612, giving bytes 45612 through 45653.
 */
@delegate:ResourceContentHash(1938638704)
internal val Res.string.manage_polls_title: StringResource by lazy {
      StringResource("string:manage_polls_title", "manage_polls_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45612, 42),
      ))
    }

/**
 * 45612 + 42 + 1 = 45655, giving bytes 45655 through 45697.
 */
@delegate:ResourceContentHash(-761817967)
internal val Res.string.manage_users_filter_all: StringResource by lazy {
      StringResource("string:manage_users_filter_all", "manage_users_filter_all", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45655, 43),
      ))
    }

/**
 * 45655 + 43 + 1 = 45699, giving bytes 45699 through 45746.
 */
@delegate:ResourceContentHash(-369902705)
internal val Res.string.manage_users_search_hint: StringResource by lazy {
      StringResource("string:manage_users_search_hint", "manage_users_search_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45699, 48),
      ))
    }

/**
 * Begins at 45748 after separator 45747 and ends at 45806.
 */
@delegate:ResourceContentHash(2099976163)
internal val Res.string.manage_users_sort_creation_date: StringResource by lazy {
      StringResource("string:manage_users_sort_creation_date", "manage_users_sort_creation_date", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45748, 59),
      ))
    }

/**
 * 45748 + 59 + 1 = 45808, giving bytes 45808 through 45858.
 */
@delegate:ResourceContentHash(-242508712)
internal val Res.string.manage_users_sort_last_seen: StringResource by lazy {
      StringResource("string:manage_users_sort_last_seen", "manage_users_sort_last_seen", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45808, 51),
      ))
    }

/**
 * 45808 + 51 + 1 = 45860, giving bytes 45860 through 45899.
 */
@delegate:ResourceContentHash(-1221586131)
internal val Res.string.menu_admin_tools: StringResource by lazy {
      StringResource("string:menu_admin_tools", "menu_admin_tools", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45860, 40),
      ))
    }

/**
 * 45860 + 40 + 1 = 45901, giving bytes 45901 through 45950.
 */
@delegate:ResourceContentHash(-966940619)
internal val Res.string.menu_create_discussion: StringResource by lazy {
      StringResource("string:menu_create_discussion", "menu_create_discussion", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45901, 50),
      ))
    }

/**
 * Begins at 45952, one past separator 45951, and ends at 45979.
 */
@delegate:ResourceContentHash(510354319)
internal val Res.string.message_copy: StringResource by lazy {
      StringResource("string:message_copy", "message_copy", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45952, 28),
      ))
    }

/**
 * 45952 + 28 + 1 = 45981, giving bytes 45981 through 46005.
 */
@delegate:ResourceContentHash(-2113465720)
internal val Res.string.nav_about: StringResource by lazy {
      StringResource("string:nav_about", "nav_about", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45981, 25),
      ))
    }

/**
 * 45981 + 25 + 1 = 46007, giving bytes 46007 through 46031.
 */
@delegate:ResourceContentHash(-1463681381)
internal val Res.string.nav_admin: StringResource by lazy {
      StringResource("string:nav_admin", "nav_admin", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46007, 25),
      ))
    }

/**
 * 46007 + 25 + 1 = 46033, giving bytes 46033 through 46056. Separate from help and help_menu.
 */
@delegate:ResourceContentHash(605913379)
internal val Res.string.nav_help: StringResource by lazy {
      StringResource("string:nav_help", "nav_help", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46033, 24),
      ))
    }

/**
 * Begins at 46058 after separator 46057 and ends at 46089.
 */
@delegate:ResourceContentHash(-1311849122)
internal val Res.string.nav_settings: StringResource by lazy {
      StringResource("string:nav_settings", "nav_settings", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46058, 32),
      ))
    }

/**
 * 46058 + 32 + 1 = 46091, giving bytes 46091 through 46147.
 */
@delegate:ResourceContentHash(1711826790)
internal val Res.string.open_image_in_browser: StringResource by lazy {
      StringResource("string:open_image_in_browser", "open_image_in_browser", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46091, 57),
      ))
    }

/**
 * 46091 + 57 + 1 = 46149, giving bytes 46149 through 46197.
 */
@delegate:ResourceContentHash(1666513035)
internal val Res.string.reply_placeholder: StringResource by lazy {
      StringResource("string:reply_placeholder", "reply_placeholder", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46149, 49),
      ))
    }

/**
 * 46149 + 49 + 1 = 46199, giving 78 bytes that end at 46276.
 */
@delegate:ResourceContentHash(-251024155)
internal val Res.string.reply_quote_prompt: StringResource by lazy {
      StringResource("string:reply_quote_prompt", "reply_quote_prompt", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46199, 78),
      ))
    }

/**
 * Begins at 46278, past separator 46277, and ends at 46337.
 */
@delegate:ResourceContentHash(1909475619)
internal val Res.string.reply_to_own_placeholder: StringResource by lazy {
      StringResource("string:reply_to_own_placeholder", "reply_to_own_placeholder", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46278, 60),
      ))
    }

/**
 * 46278 + 60 + 1 = 46339, giving bytes 46339 through 46379.
 */
@delegate:ResourceContentHash(-657846818)
internal val Res.string.reply_to_user: StringResource by lazy {
      StringResource("string:reply_to_user", "reply_to_user", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46339, 41),
      ))
    }

/**
 * 46339 + 41 + 1 = 46381, giving bytes 46381 through 46409.
 */
@delegate:ResourceContentHash(-617863594)
internal val Res.string.report_action: StringResource by lazy {
      StringResource("string:report_action", "report_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46381, 29),
      ))
    }

/**
 * 46381 + 29 + 1 = 46411, giving bytes 46411 through 46464.
 */
@delegate:ResourceContentHash(268842779)
internal val Res.string.report_deleted_by_user: StringResource by lazy {
      StringResource("string:report_deleted_by_user", "report_deleted_by_user", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46411, 54),
      ))
    }

/**
 * Begins at 46466 after separator 46465 and ends at 46514.
 */
@delegate:ResourceContentHash(-110390691)
internal val Res.string.report_discussion: StringResource by lazy {
      StringResource("string:report_discussion", "report_discussion", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46466, 49),
      ))
    }

/**
 * 46466 + 49 + 1 = 46516, giving bytes 46516 through 46551.
 */
@delegate:ResourceContentHash(-1330293788)
internal val Res.string.report_reply: StringResource by lazy {
      StringResource("string:report_reply", "report_reply", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46516, 36),
      ))
    }

/**
 * 46516 + 36 + 1 = 46553, giving bytes 46553 through 46603.
 */
@delegate:ResourceContentHash(-1586765149)
internal val Res.string.resolved_by: StringResource by lazy {
      StringResource("string:resolved_by", "resolved_by", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46553, 51),
      ))
    }

/**
 * 46553 + 51 + 1 = 46605, giving bytes 46605 through 46667.
 */
@delegate:ResourceContentHash(-1843781810)
internal val Res.string.resolved_no_details: StringResource by lazy {
      StringResource("string:resolved_no_details", "resolved_no_details", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46605, 63),
      ))
    }

/**
 * Declared before search, so it has the lower range: 46669 through 46704.
 */
@delegate:ResourceContentHash(-2129950008)
internal val Res.string.search_polls: StringResource by lazy {
      StringResource("string:search_polls", "search_polls", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46669, 36),
      ))
    }

/**
 * 46669 + 36 + 1 = 46706, giving bytes 46706 through 46727.
 */
@delegate:ResourceContentHash(665337923)
internal val Res.string.search: StringResource by lazy {
      StringResource("string:search", "search", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46706, 22),
      ))
    }

/**
 * 46706 + 22 + 1 = 46729, giving bytes 46729 through 46761.
 */
@delegate:ResourceContentHash(1493675416)
internal val Res.string.settings_menu: StringResource by lazy {
      StringResource("string:settings_menu", "settings_menu", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46729, 33),
      ))
    }

/**
 * The longest range in this file: 82 bytes from 46763 through 46844.
 */
@delegate:ResourceContentHash(-1715490528)
internal val Res.string.share_contact_checkbox: StringResource by lazy {
      StringResource("string:share_contact_checkbox", "share_contact_checkbox", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46763, 82),
      ))
    }

/**
 * 46763 + 82 + 1 = 46846, giving bytes 46846 through 46912.
 */
@delegate:ResourceContentHash(879509368)
internal val Res.string.share_contact_label: StringResource by lazy {
      StringResource("string:share_contact_label", "share_contact_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46846, 67),
      ))
    }

/**
 * 46846 + 67 + 1 = 46914, giving bytes 46914 through 46949.
 */
@delegate:ResourceContentHash(1218446730)
internal val Res.string.share_menu_label: StringResource by lazy {
      StringResource("string:share_menu_label", "share_menu_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46914, 36),
      ))
    }

/**
 * Begins at 46951 after separator 46950 and ends at 46983.
 */
@delegate:ResourceContentHash(-91581617)
internal val Res.string.sign_out_menu: StringResource by lazy {
      StringResource("string:sign_out_menu", "sign_out_menu", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46951, 33),
      ))
    }

/**
 * 46951 + 33 + 1 = 46985, giving bytes 46985 through 47005.
 */
@delegate:ResourceContentHash(-1129740527)
internal val Res.string.title: StringResource by lazy {
      StringResource("string:title", "title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46985, 21),
      ))
    }

/**
 * 46985 + 21 + 1 = 47007, giving bytes 47007 through 47044.
 */
@delegate:ResourceContentHash(1423171336)
internal val Res.string.type_reply: StringResource by lazy {
      StringResource("string:type_reply", "type_reply", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47007, 38),
      ))
    }

/**
 * The last range here: 47007 + 38 + 1 = 47046, running through byte 47081.
 */
@delegate:ResourceContentHash(-660764985)
internal val Res.string.view_results: StringResource by lazy {
      StringResource("string:view_results", "view_results", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47046, 36),
      ))
    }

/**
 * Fills whatever map it is given, keyed by bare names without the "string:" prefix used in each
 * resource ID. Reading each property builds its lazy value, so after this call all ninety
 * resources exist. put replaces any earlier value under the same key, and the puts follow
 * declaration order.
 */
@InternalResourceApi
internal fun _collectCommonMainString8Resources(map: MutableMap<String, StringResource>) {
  map.put("about", Res.string.about)
  map.put("action_close", Res.string.action_close)
  map.put("action_delete", Res.string.action_delete)
  map.put("admin_manage_users", Res.string.admin_manage_users)
  map.put("auth_error_account_creation_failed", Res.string.auth_error_account_creation_failed)
  map.put("cd_add_image", Res.string.cd_add_image)
  map.put("cd_cancel_edit_mode", Res.string.cd_cancel_edit_mode)
  map.put("cd_create_poll", Res.string.cd_create_poll)
  map.put("cd_delete_discussion", Res.string.cd_delete_discussion)
  map.put("cd_discussion_options", Res.string.cd_discussion_options)
  map.put("cd_edit_discussions", Res.string.cd_edit_discussions)
  // Both edit keys are listed, each mapped to its own byte range.
  map.put("cd_edit_discussion", Res.string.cd_edit_discussion)
  map.put("cd_edit_mode", Res.string.cd_edit_mode)
  map.put("cd_mark_all_as_read", Res.string.cd_mark_all_as_read)
  map.put("cd_mark_as_favorite", Res.string.cd_mark_as_favorite)
  map.put("cd_mark_as_read", Res.string.cd_mark_as_read)
  map.put("cd_mark_as_unread", Res.string.cd_mark_as_unread)
  map.put("cd_reply_image", Res.string.cd_reply_image)
  map.put("cd_select_all_discussions", Res.string.cd_select_all_discussions)
  map.put("cd_send", Res.string.cd_send)
  map.put("cd_show_all", Res.string.cd_show_all)
  map.put("cd_unmark_as_favorite", Res.string.cd_unmark_as_favorite)
  map.put("char_count_error_format", Res.string.char_count_error_format)
  map.put("char_count_format", Res.string.char_count_format)
  map.put("close", Res.string.close)
  map.put("common_close", Res.string.common_close)
  map.put("content", Res.string.content)
  map.put("copy_action", Res.string.copy_action)
  map.put("delete_action", Res.string.delete_action)
  map.put("delete_discussion", Res.string.delete_discussion)
  map.put("delete_reply", Res.string.delete_reply)
  map.put("deleted_user", Res.string.deleted_user)
  map.put("discussion_resolve_action", Res.string.discussion_resolve_action)
  map.put("discussion_resolved_prefix", Res.string.discussion_resolved_prefix)
  map.put("discussions_edit_mode_title", Res.string.discussions_edit_mode_title)
  map.put("display_name", Res.string.display_name)
  map.put("edit_action", Res.string.edit_action)
  map.put("edited_timestamp", Res.string.edited_timestamp)
  map.put("email", Res.string.email)
  map.put("feedback_menu_label", Res.string.feedback_menu_label)
  map.put("first_name", Res.string.first_name)
  map.put("flag_comment", Res.string.flag_comment)
  map.put("flag_reason", Res.string.flag_reason)
  map.put("help_about", Res.string.help_about)
  map.put("help_board_type_offer", Res.string.help_board_type_offer)
  map.put("help_menu", Res.string.help_menu)
  map.put("help_open_in_browser_action", Res.string.help_open_in_browser_action)
  map.put("help_post_reply_copy_text", Res.string.help_post_reply_copy_text)
  map.put("help_post_reply_delete", Res.string.help_post_reply_delete)
  map.put("help", Res.string.help)
  map.put("last_name", Res.string.last_name)
  map.put("lots_ok_button", Res.string.lots_ok_button)
  map.put("lots_search_placeholder", Res.string.lots_search_placeholder)
  map.put("lots_str_details_title", Res.string.lots_str_details_title)
  map.put("mailing_address", Res.string.mailing_address)
  map.put("manage_feedback_title", Res.string.manage_feedback_title)
  map.put("manage_help_posts_title", Res.string.manage_help_posts_title)
  map.put("manage_polls_title", Res.string.manage_polls_title)
  map.put("manage_users_filter_all", Res.string.manage_users_filter_all)
  map.put("manage_users_search_hint", Res.string.manage_users_search_hint)
  map.put("manage_users_sort_creation_date", Res.string.manage_users_sort_creation_date)
  map.put("manage_users_sort_last_seen", Res.string.manage_users_sort_last_seen)
  map.put("menu_admin_tools", Res.string.menu_admin_tools)
  map.put("menu_create_discussion", Res.string.menu_create_discussion)
  map.put("message_copy", Res.string.message_copy)
  map.put("nav_about", Res.string.nav_about)
  map.put("nav_admin", Res.string.nav_admin)
  map.put("nav_help", Res.string.nav_help)
  map.put("nav_settings", Res.string.nav_settings)
  map.put("open_image_in_browser", Res.string.open_image_in_browser)
  map.put("reply_placeholder", Res.string.reply_placeholder)
  map.put("reply_quote_prompt", Res.string.reply_quote_prompt)
  map.put("reply_to_own_placeholder", Res.string.reply_to_own_placeholder)
  map.put("reply_to_user", Res.string.reply_to_user)
  map.put("report_action", Res.string.report_action)
  map.put("report_deleted_by_user", Res.string.report_deleted_by_user)
  map.put("report_discussion", Res.string.report_discussion)
  map.put("report_reply", Res.string.report_reply)
  map.put("resolved_by", Res.string.resolved_by)
  map.put("resolved_no_details", Res.string.resolved_no_details)
  map.put("search_polls", Res.string.search_polls)
  map.put("search", Res.string.search)
  map.put("settings_menu", Res.string.settings_menu)
  map.put("share_contact_checkbox", Res.string.share_contact_checkbox)
  map.put("share_contact_label", Res.string.share_contact_label)
  map.put("share_menu_label", Res.string.share_menu_label)
  map.put("sign_out_menu", Res.string.sign_out_menu)
  map.put("title", Res.string.title)
  map.put("type_reply", Res.string.type_reply)
  // The final put. Adding a key means declaring its property and listing it here.
  map.put("view_results", Res.string.view_results)
}
