/*
 * Declares one hundred string handles as extension properties on Res.string, plus a collector that
 * registers them by key. Each handle is built lazily and points at one byte range inside the
 * single file strings.commonMain.cvr, whose path starts with MD. Nothing here reads that file: a
 * handle only records the offset and size that ResourceItem needs to find its text. The collector
 * reads every property, which builds and caches all of them at once. Byte ranges do not follow
 * declaration order, so entries that are neighbours in this file are not always neighbours on
 * disk.
 */
package quaverel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Every ResourceItem joins this prefix with "values/strings.commonMain.cvr", giving the one path
 * "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr". As a
 * private const it is inlined at each use and cannot be seen outside this file. Editing it moves
 * every handle declared here together, and no handle declared anywhere else.
 */
private const val MD = "composeResources/quaverel.composeapp.generated.resources/"

/**
 * The integer in this annotation travels with the property, but nothing in this file reads it. So
 * it plays no part in how the handle below finds its text.
 */
@ResourceContentHash(1948691405)
val Res.string.manage_groups_delete_group: StringResource by lazy {
      // The first argument is the id, with a "string:" prefix. The second is the bare key, which
      // the collector below also uses as its map key, so the two must stay in step when renaming.
      // The only ResourceItem has an empty qualifier set, so this handle has a single variant that
      // does not vary by locale, theme or density. Its range starts at 28058 and covers 50 bytes,
      // so 28108 is the first byte past it. The next range, manage_groups_join_requests, starts at
      // 28109.
      StringResource("string:manage_groups_delete_group", "manage_groups_delete_group", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28058, 50)
      ))
    }

/**
 * The lazy delegate runs the initializer on the first read only and returns the same instance
 * after that. Kotlin's default lazy mode is synchronized, so threads that race on that first read
 * still share one object.
 */
@ResourceContentHash(615052433)
val Res.string.manage_groups_delete_group_confirm_message: StringResource by lazy {
      // The ranges show the file order: 27770 plus 222 gives 27992, and the title begins one byte
      // later at 27993. Then 27993 plus 64 gives 28057, and delete_group begins at 28058. On disk
      // the order is message, title, delete_group, not the order of the declarations. Between each
      // pair of ranges here lies one byte that no handle covers.
      StringResource("string:manage_groups_delete_group_confirm_message", "manage_groups_delete_group_confirm_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27770, 222)
      ))
    }

@ResourceContentHash(-257371897)
val Res.string.manage_groups_delete_group_confirm_title: StringResource by lazy {
      StringResource("string:manage_groups_delete_group_confirm_title", "manage_groups_delete_group_confirm_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27993, 64)
      ))
    }

@ResourceContentHash(-892711930)
val Res.string.manage_groups_join_requests: StringResource by lazy {
      // Starts at 28109, one byte after delete_group's range ends (28058 plus 50). Its own 55
      // bytes end before 28164, and manage_groups_managers begins at 28165. Changing either number
      // without shifting its neighbours would make two handles overlap or skip text.
      StringResource("string:manage_groups_join_requests", "manage_groups_join_requests", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28109, 55)
      ))
    }

@ResourceContentHash(2007669011)
val Res.string.manage_groups_managers: StringResource by lazy {
      // Spans 28165 to 28206; 28165 plus 42 gives 28207, and manage_groups_members begins at
      // 28208.
      StringResource("string:manage_groups_managers", "manage_groups_managers", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28165, 42)
      ))
    }

@ResourceContentHash(-1667642292)
val Res.string.manage_groups_members: StringResource by lazy {
      StringResource("string:manage_groups_members", "manage_groups_members", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28208, 41)
      ))
    }

@ResourceContentHash(1358962690)
val Res.string.manage_groups_owner: StringResource by lazy {
      StringResource("string:manage_groups_owner", "manage_groups_owner", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28250, 35)
      ))
    }

@ResourceContentHash(428905396)
val Res.string.manage_groups_pending: StringResource by lazy {
      // Covers 53 bytes from 28286, so 28339 is the first byte past it. manage_groups_rejected
      // begins at 28340 and, with 54 bytes, is the last of this group; its range stops before
      // 28394.
      StringResource("string:manage_groups_pending", "manage_groups_pending", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28286, 53)
      ))
    }

@ResourceContentHash(1289789194)
val Res.string.manage_groups_rejected: StringResource by lazy {
      StringResource("string:manage_groups_rejected", "manage_groups_rejected", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28340, 54)
      ))
    }

@ResourceContentHash(-1259719602)
val Res.string.manage_help_posts: StringResource by lazy {
      // The bare manage_help_posts key sits after all of its longer relatives in the file.
      // active_section starts at 28425, and each relative follows the last with one byte between.
      // replies ends before 28840 (28787 plus 53), so this one starts at 28841.
      StringResource("string:manage_help_posts", "manage_help_posts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28841, 41)
      ))
    }

@ResourceContentHash(218853417)
val Res.string.manage_help_posts_active_section: StringResource by lazy {
      // The first of the help-post range chain. 28425 plus 64 gives 28489, and
      // manage_help_posts_archived_at begins at 28490.
      StringResource("string:manage_help_posts_active_section", "manage_help_posts_active_section", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28425, 64)
      ))
    }

@ResourceContentHash(712300344)
val Res.string.manage_help_posts_archived_at: StringResource by lazy {
      StringResource("string:manage_help_posts_archived_at", "manage_help_posts_archived_at", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28490, 57)
      ))
    }

@ResourceContentHash(1530234348)
val Res.string.manage_help_posts_archived_none: StringResource by lazy {
      StringResource("string:manage_help_posts_archived_none", "manage_help_posts_archived_none", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28548, 71)
      ))
    }

@ResourceContentHash(-1736098403)
val Res.string.manage_help_posts_archived_section: StringResource by lazy {
      StringResource("string:manage_help_posts_archived_section", "manage_help_posts_archived_section", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28620, 62)
      ))
    }

@ResourceContentHash(797777484)
val Res.string.manage_help_posts_no_replies: StringResource by lazy {
      StringResource("string:manage_help_posts_no_replies", "manage_help_posts_no_replies", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28683, 52)
      ))
    }

@ResourceContentHash(334794798)
val Res.string.manage_help_posts_none: StringResource by lazy {
      StringResource("string:manage_help_posts_none", "manage_help_posts_none", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28736, 50)
      ))
    }

@ResourceContentHash(-1185609875)
val Res.string.manage_help_posts_replies: StringResource by lazy {
      StringResource("string:manage_help_posts_replies", "manage_help_posts_replies", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28787, 53)
      ))
    }

@ResourceContentHash(-1855667294)
val Res.string.manage_polls: StringResource by lazy {
      // As with the help posts, the bare key follows its relatives. manage_polls_archived runs
      // from 28883 (49 bytes, ending before 28932), section_current from 28933 (56 bytes, ending
      // before 28989), and this handle from 28990 for 28 bytes.
      StringResource("string:manage_polls", "manage_polls", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28990, 28)
      ))
    }

@ResourceContentHash(1256632424)
val Res.string.manage_polls_archived: StringResource by lazy {
      StringResource("string:manage_polls_archived", "manage_polls_archived", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28883, 49)
      ))
    }

@ResourceContentHash(-1762378437)
val Res.string.manage_polls_section_current: StringResource by lazy {
      StringResource("string:manage_polls_section_current", "manage_polls_section_current", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28933, 56)
      ))
    }

@ResourceContentHash(-838410595)
val Res.string.manage_properties: StringResource by lazy {
      // manage_properties_filter_section takes 29019 to 29082 (64 bytes). This handle therefore
      // starts at 29084 and covers 41 bytes, ending before 29125. The first users key,
      // manage_users_created, begins at 29126.
      StringResource("string:manage_properties", "manage_properties", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29084, 41)
      ))
    }

@ResourceContentHash(-1747435617)
val Res.string.manage_properties_filter_section: StringResource by lazy {
      StringResource("string:manage_properties_filter_section", "manage_properties_filter_section", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29019, 64)
      ))
    }

@ResourceContentHash(-1610349733)
val Res.string.manage_users: StringResource by lazy {
      // The ten manage_users_ relatives fill 29126 up to title_with_count, which ends before 29692
      // (29639 plus 53). The bare manage_users key comes right after, at 29693, for 28 bytes.
      StringResource("string:manage_users", "manage_users", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29693, 28)
      ))
    }

@ResourceContentHash(-1452156065)
val Res.string.manage_users_created: StringResource by lazy {
      // Opens the chain of users ranges. 29126 plus 44 gives 29170, and
      // manage_users_device_last_seen starts at 29171 with 77 bytes.
      StringResource("string:manage_users_created", "manage_users_created", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29126, 44)
      ))
    }

@ResourceContentHash(2113917710)
val Res.string.manage_users_device_last_seen: StringResource by lazy {
      StringResource("string:manage_users_device_last_seen", "manage_users_device_last_seen", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29171, 77)
      ))
    }

@ResourceContentHash(1676037929)
val Res.string.manage_users_filter_role: StringResource by lazy {
      StringResource("string:manage_users_filter_role", "manage_users_filter_role", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29249, 52)
      ))
    }

@ResourceContentHash(497394153)
val Res.string.manage_users_last_seen: StringResource by lazy {
      StringResource("string:manage_users_last_seen", "manage_users_last_seen", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29302, 62)
      ))
    }

@ResourceContentHash(787611012)
val Res.string.manage_users_legacy_device: StringResource by lazy {
      StringResource("string:manage_users_legacy_device", "manage_users_legacy_device", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29365, 66)
      ))
    }

@ResourceContentHash(1295804759)
val Res.string.manage_users_phone: StringResource by lazy {
      StringResource("string:manage_users_phone", "manage_users_phone", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29432, 42)
      ))
    }

@ResourceContentHash(-1615256059)
val Res.string.manage_users_sort_by_created: StringResource by lazy {
      StringResource("string:manage_users_sort_by_created", "manage_users_sort_by_created", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29475, 56)
      ))
    }

@ResourceContentHash(-273496539)
val Res.string.manage_users_sort_by_last_seen: StringResource by lazy {
      StringResource("string:manage_users_sort_by_last_seen", "manage_users_sort_by_last_seen", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29532, 54)
      ))
    }

@ResourceContentHash(-725192519)
val Res.string.manage_users_title_filtered: StringResource by lazy {
      StringResource("string:manage_users_title_filtered", "manage_users_title_filtered", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29587, 51)
      ))
    }

@ResourceContentHash(-787263749)
val Res.string.manage_users_title_with_count: StringResource by lazy {
      StringResource("string:manage_users_title_with_count", "manage_users_title_with_count", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29639, 53)
      ))
    }

@ResourceContentHash(-756016223)
val Res.string.mark_selected_read: StringResource by lazy {
      // Begins at 29722, one byte past manage_users (29693 plus 28 gives 29721). Its 38 bytes end
      // before 29760.
      StringResource("string:mark_selected_read", "mark_selected_read", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29722, 38)
      ))
    }

@ResourceContentHash(2131071341)
val Res.string.master_list_no_names: StringResource by lazy {
      StringResource("string:master_list_no_names", "master_list_no_names", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29761, 52)
      ))
    }

@ResourceContentHash(-745531828)
val Res.string.master_list_on_file: StringResource by lazy {
      StringResource("string:master_list_on_file", "master_list_on_file", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29814, 51)
      ))
    }

@ResourceContentHash(-227334015)
val Res.string.member_corner: StringResource by lazy {
      StringResource("string:member_corner", "member_corner", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29866, 41)
      ))
    }

@ResourceContentHash(1313497421)
val Res.string.mention_prefix: StringResource by lazy {
      StringResource("string:mention_prefix", "mention_prefix", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29908, 30)
      ))
    }

@ResourceContentHash(1320628114)
val Res.string.message_reply_body: StringResource by lazy {
      StringResource("string:message_reply_body", "message_reply_body", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29939, 46)
      ))
    }

@ResourceContentHash(-670865204)
val Res.string.messages: StringResource by lazy {
      // messages_empty (29986, 42 bytes, ending before 30028) is stored before this handle, which
      // starts at 30029. This handle's end at 30057 is followed by month_10 at 30058.
      StringResource("string:messages", "messages", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30029, 28)
      ))
    }

@ResourceContentHash(1118509660)
val Res.string.messages_empty: StringResource by lazy {
      StringResource("string:messages_empty", "messages_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29986, 42)
      ))
    }

@ResourceContentHash(2144569019)
val Res.string.month_1: StringResource by lazy {
      // On disk the month entries run month_10, month_11, month_12 first, from 30058 to 30144, and
      // month_1 follows at 30145. month_1 covers 27 bytes, ending before 30172, and month_2 starts
      // at 30173. Sizes among the months differ, from 19 bytes for month_5 to 28 for month_10
      // through month_12.
      StringResource("string:month_1", "month_1", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30145, 27)
      ))
    }

@ResourceContentHash(1941719030)
val Res.string.month_10: StringResource by lazy {
      // The earliest month range. 30058 plus 28 gives 30086, and month_11 starts at 30087.
      // month_11 plus 28 gives 30115, and month_12 starts at 30116.
      StringResource("string:month_10", "month_10", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30058, 28)
      ))
    }

@ResourceContentHash(509181465)
val Res.string.month_11: StringResource by lazy {
      StringResource("string:month_11", "month_11", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30087, 28)
      ))
    }

@ResourceContentHash(273531760)
val Res.string.month_12: StringResource by lazy {
      StringResource("string:month_12", "month_12", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30116, 28)
      ))
    }

@ResourceContentHash(1018128712)
val Res.string.month_2: StringResource by lazy {
      StringResource("string:month_2", "month_2", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30173, 27)
      ))
    }

@ResourceContentHash(-1905888987)
val Res.string.month_3: StringResource by lazy {
      StringResource("string:month_3", "month_3", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30201, 23)
      ))
    }

@ResourceContentHash(-2066091238)
val Res.string.month_4: StringResource by lazy {
      StringResource("string:month_4", "month_4", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30225, 23)
      ))
    }

@ResourceContentHash(2588274)
val Res.string.month_5: StringResource by lazy {
      StringResource("string:month_5", "month_5", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30249, 19)
      ))
    }

@ResourceContentHash(38446769)
val Res.string.month_6: StringResource by lazy {
      StringResource("string:month_6", "month_6", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30269, 23)
      ))
    }

@ResourceContentHash(36927428)
val Res.string.month_7: StringResource by lazy {
      StringResource("string:month_7", "month_7", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30293, 23)
      ))
    }

@ResourceContentHash(-1503577899)
val Res.string.month_8: StringResource by lazy {
      StringResource("string:month_8", "month_8", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30317, 23)
      ))
    }

@ResourceContentHash(2017453878)
val Res.string.month_9: StringResource by lazy {
      StringResource("string:month_9", "month_9", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30341, 27)
      ))
    }

@ResourceContentHash(2016957626)
val Res.string.more: StringResource by lazy {
      // Starts at 30369, right after month_9 (30341 plus 27 gives 30368). At 20 bytes it is one of
      // the smaller entries.
      StringResource("string:more", "more", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30369, 20)
      ))
    }

@ResourceContentHash(-523517298)
val Res.string.nassour_lots_only: StringResource by lazy {
      StringResource("string:nassour_lots_only", "nassour_lots_only", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30390, 49)
      ))
    }

@ResourceContentHash(152354315)
val Res.string.never_expires: StringResource by lazy {
      StringResource("string:never_expires", "never_expires", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30440, 41)
      ))
    }

@ResourceContentHash(164876333)
val Res.string.new_discussion: StringResource by lazy {
      StringResource("string:new_discussion", "new_discussion", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30482, 42)
      ))
    }

@ResourceContentHash(326038787)
val Res.string.new_group_post: StringResource by lazy {
      StringResource("string:new_group_post", "new_group_post", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30525, 34)
      ))
    }

@ResourceContentHash(-816655333)
val Res.string.newsletter: StringResource by lazy {
      StringResource("string:newsletter", "newsletter", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30597, 34)
      ))
    }

@ResourceContentHash(-2035141771)
val Res.string.newsletter_title: StringResource by lazy {
      // newsletter_title comes before newsletter on disk: 30560 plus 36 gives 30596, and
      // newsletter begins at 30597 with 34 bytes.
      StringResource("string:newsletter_title", "newsletter_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30560, 36)
      ))
    }

@ResourceContentHash(-1295317654)
val Res.string.no_discussions_yet: StringResource by lazy {
      StringResource("string:no_discussions_yet", "no_discussions_yet", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30632, 86)
      ))
    }

@ResourceContentHash(-1586997185)
val Res.string.no_recorded_payments_found: StringResource by lazy {
      // At 202 bytes this is one of the longer entries. 30719 plus 202 gives 30921, and
      // notify_on_create begins at 30922.
      StringResource("string:no_recorded_payments_found", "no_recorded_payments_found", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30719, 202)
      ))
    }

@ResourceContentHash(1233609230)
val Res.string.notify_on_create: StringResource by lazy {
      StringResource("string:notify_on_create", "notify_on_create", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30922, 48)
      ))
    }

@ResourceContentHash(-1321702530)
val Res.string.notify_on_reply: StringResource by lazy {
      // The reply-notification entries are stored in the order off_confirmed (30971), off (31077),
      // on_confirmed (31145), on (31250), and then this bare key at 31313. So this key is last on
      // disk although it is declared first. 31313 plus 55 gives 31368, and ok starts at 31369.
      StringResource("string:notify_on_reply", "notify_on_reply", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31313, 55)
      ))
    }

@ResourceContentHash(401650069)
val Res.string.notify_on_reply_off: StringResource by lazy {
      StringResource("string:notify_on_reply_off", "notify_on_reply_off", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31077, 67)
      ))
    }

@ResourceContentHash(-800433422)
val Res.string.notify_on_reply_off_confirmed: StringResource by lazy {
      StringResource("string:notify_on_reply_off_confirmed", "notify_on_reply_off_confirmed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30971, 105)
      ))
    }

@ResourceContentHash(-31258192)
val Res.string.notify_on_reply_on: StringResource by lazy {
      StringResource("string:notify_on_reply_on", "notify_on_reply_on", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31250, 62)
      ))
    }

@ResourceContentHash(846627758)
val Res.string.notify_on_reply_on_confirmed: StringResource by lazy {
      StringResource("string:notify_on_reply_on_confirmed", "notify_on_reply_on_confirmed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31145, 104)
      ))
    }

@ResourceContentHash(2552198)
val Res.string.ok: StringResource by lazy {
      // The smallest range in this file, 14 bytes from 31369. one_reply starts at 31384, one byte
      // past 31383.
      StringResource("string:ok", "ok", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31369, 14)
      ))
    }

@ResourceContentHash(-783416968)
val Res.string.one_reply: StringResource by lazy {
      StringResource("string:one_reply", "one_reply", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31384, 29)
      ))
    }

@ResourceContentHash(-1641925484)
val Res.string.open_in_pdf_viewer: StringResource by lazy {
      StringResource("string:open_in_pdf_viewer", "open_in_pdf_viewer", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31414, 78)
      ))
    }

@ResourceContentHash(377512238)
val Res.string.open_link_confirm: StringResource by lazy {
      StringResource("string:open_link_confirm", "open_link_confirm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31493, 33)
      ))
    }

@ResourceContentHash(160473141)
val Res.string.open_link_message: StringResource by lazy {
      // Sits between open_link_confirm (31493, 33 bytes, ending before 31526) and open_link_title
      // (31601). 31527 plus 73 gives 31600, one byte short of the title's start.
      StringResource("string:open_link_message", "open_link_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31527, 73)
      ))
    }

@ResourceContentHash(331904597)
val Res.string.open_link_title: StringResource by lazy {
      StringResource("string:open_link_title", "open_link_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31601, 39)
      ))
    }

@ResourceContentHash(2022424799)
val Res.string.phone_invalid: StringResource by lazy {
      StringResource("string:phone_invalid", "phone_invalid", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31641, 77)
      ))
    }

@ResourceContentHash(256968254)
val Res.string.phone_optional_decline: StringResource by lazy {
      StringResource("string:phone_optional_decline", "phone_optional_decline", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31719, 58)
      ))
    }

@ResourceContentHash(1723586584)
val Res.string.phone_optional_message: StringResource by lazy {
      // The optional-phone entries run decline 31719, message 31778, save 31945, title 31989. This
      // message's 166 bytes end before 31944. The required-phone set repeats the same order from
      // 32050 to 32395.
      StringResource("string:phone_optional_message", "phone_optional_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31778, 166)
      ))
    }

@ResourceContentHash(993408118)
val Res.string.phone_optional_save: StringResource by lazy {
      StringResource("string:phone_optional_save", "phone_optional_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31945, 43)
      ))
    }

@ResourceContentHash(-1502942965)
val Res.string.phone_optional_title: StringResource by lazy {
      StringResource("string:phone_optional_title", "phone_optional_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31989, 60)
      ))
    }

@ResourceContentHash(-1877618318)
val Res.string.phone_required_decline: StringResource by lazy {
      StringResource("string:phone_required_decline", "phone_required_decline", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32050, 58)
      ))
    }

@ResourceContentHash(98254988)
val Res.string.phone_required_message: StringResource by lazy {
      // 32109 plus 186 gives 32295, and phone_required_save starts at 32296. phone_required_title
      // then ends before 32396, so poll_add_option begins at 32397.
      StringResource("string:phone_required_message", "phone_required_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32109, 186)
      ))
    }

@ResourceContentHash(-1905074131)
val Res.string.phone_required_save: StringResource by lazy {
      StringResource("string:phone_required_save", "phone_required_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32296, 43)
      ))
    }

@ResourceContentHash(-1668080679)
val Res.string.phone_required_title: StringResource by lazy {
      StringResource("string:phone_required_title", "phone_required_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32340, 56)
      ))
    }

@ResourceContentHash(-1799028405)
val Res.string.poll_add_option: StringResource by lazy {
      StringResource("string:poll_add_option", "poll_add_option", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32397, 39)
      ))
    }

@ResourceContentHash(1142933081)
val Res.string.poll_add_question: StringResource by lazy {
      StringResource("string:poll_add_question", "poll_add_question", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32437, 41)
      ))
    }

@ResourceContentHash(823908746)
val Res.string.poll_card_title: StringResource by lazy {
      StringResource("string:poll_card_title", "poll_card_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32479, 39)
      ))
    }

@ResourceContentHash(-736935306)
val Res.string.poll_delete_confirm: StringResource by lazy {
      StringResource("string:poll_delete_confirm", "poll_delete_confirm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32519, 83)
      ))
    }

@ResourceContentHash(1673293953)
val Res.string.poll_destructive_edit_confirm: StringResource by lazy {
      StringResource("string:poll_destructive_edit_confirm", "poll_destructive_edit_confirm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32603, 57)
      ))
    }

@ResourceContentHash(956125661)
val Res.string.poll_destructive_edit_message_one: StringResource by lazy {
      // The _one and _other forms sit next to each other. _one covers 32661 to 32825 (165 bytes),
      // and _other starts at 32827 with 171 bytes. These are two separate string keys, so choosing
      // between them is up to whatever reads them, not this file.
      StringResource("string:poll_destructive_edit_message_one", "poll_destructive_edit_message_one", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32661, 165)
      ))
    }

@ResourceContentHash(-662233379)
val Res.string.poll_destructive_edit_message_other: StringResource by lazy {
      StringResource("string:poll_destructive_edit_message_other", "poll_destructive_edit_message_other", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32827, 171)
      ))
    }

@ResourceContentHash(-1446400732)
val Res.string.poll_destructive_edit_title: StringResource by lazy {
      StringResource("string:poll_destructive_edit_title", "poll_destructive_edit_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32999, 71)
      ))
    }

@ResourceContentHash(1882671358)
val Res.string.poll_ended_cannot_vote: StringResource by lazy {
      StringResource("string:poll_ended_cannot_vote", "poll_ended_cannot_vote", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33071, 106)
      ))
    }

@ResourceContentHash(571723112)
val Res.string.poll_incomplete_message: StringResource by lazy {
      // With 235 bytes this is the largest range in this file. 33178 plus 235 gives 33413, and
      // poll_incomplete_title begins at 33414.
      StringResource("string:poll_incomplete_message", "poll_incomplete_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33178, 235)
      ))
    }

@ResourceContentHash(1408766593)
val Res.string.poll_incomplete_title: StringResource by lazy {
      StringResource("string:poll_incomplete_title", "poll_incomplete_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33414, 49)
      ))
    }

@ResourceContentHash(-707451952)
val Res.string.poll_no_questions: StringResource by lazy {
      StringResource("string:poll_no_questions", "poll_no_questions", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33464, 77)
      ))
    }

@ResourceContentHash(-552327728)
val Res.string.poll_no_responses: StringResource by lazy {
      // poll_no_responses_to_question comes first on disk (33542, 77 bytes, ending before 33619).
      // This shorter key follows at 33620, and 33620 plus 49 gives 33669.
      StringResource("string:poll_no_responses", "poll_no_responses", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33620, 49)
      ))
    }

@ResourceContentHash(-749958877)
val Res.string.poll_no_responses_to_question: StringResource by lazy {
      StringResource("string:poll_no_responses_to_question", "poll_no_responses_to_question", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33542, 77)
      ))
    }

@ResourceContentHash(797638678)
val Res.string.poll_no_voters_for_option: StringResource by lazy {
      StringResource("string:poll_no_voters_for_option", "poll_no_voters_for_option", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33670, 73)
      ))
    }

@ResourceContentHash(-1445080752)
val Res.string.poll_one_response: StringResource by lazy {
      StringResource("string:poll_one_response", "poll_one_response", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33744, 41)
      ))
    }

@ResourceContentHash(-1724090843)
val Res.string.poll_option_label: StringResource by lazy {
      // The last range in the file order: 33786 plus 41 gives 33827. poll_one_response, just
      // before it, ends before 33785.
      StringResource("string:poll_option_label", "poll_option_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33786, 41)
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainString5Resources(map: MutableMap<String, StringResource>) {
  // Reading Res.string.manage_groups_delete_group here runs its lazy initializer if nothing has
  // read it yet. Running this function therefore builds all one hundred handles declared above.
  // The function returns nothing; it only adds entries to the map the caller owns.
  map.put("manage_groups_delete_group", Res.string.manage_groups_delete_group)
  // Each key is the bare name, without the "string:" prefix that the StringResource id carries.
  // Anyone looking up this map must use the bare form.
  map.put("manage_groups_delete_group_confirm_message", Res.string.manage_groups_delete_group_confirm_message)
  map.put("manage_groups_delete_group_confirm_title", Res.string.manage_groups_delete_group_confirm_title)
  map.put("manage_groups_join_requests", Res.string.manage_groups_join_requests)
  map.put("manage_groups_managers", Res.string.manage_groups_managers)
  map.put("manage_groups_members", Res.string.manage_groups_members)
  map.put("manage_groups_owner", Res.string.manage_groups_owner)
  map.put("manage_groups_pending", Res.string.manage_groups_pending)
  map.put("manage_groups_rejected", Res.string.manage_groups_rejected)
  map.put("manage_help_posts", Res.string.manage_help_posts)
  map.put("manage_help_posts_active_section", Res.string.manage_help_posts_active_section)
  map.put("manage_help_posts_archived_at", Res.string.manage_help_posts_archived_at)
  map.put("manage_help_posts_archived_none", Res.string.manage_help_posts_archived_none)
  map.put("manage_help_posts_archived_section", Res.string.manage_help_posts_archived_section)
  map.put("manage_help_posts_no_replies", Res.string.manage_help_posts_no_replies)
  map.put("manage_help_posts_none", Res.string.manage_help_posts_none)
  map.put("manage_help_posts_replies", Res.string.manage_help_posts_replies)
  map.put("manage_polls", Res.string.manage_polls)
  map.put("manage_polls_archived", Res.string.manage_polls_archived)
  map.put("manage_polls_section_current", Res.string.manage_polls_section_current)
  map.put("manage_properties", Res.string.manage_properties)
  map.put("manage_properties_filter_section", Res.string.manage_properties_filter_section)
  map.put("manage_users", Res.string.manage_users)
  map.put("manage_users_created", Res.string.manage_users_created)
  map.put("manage_users_device_last_seen", Res.string.manage_users_device_last_seen)
  map.put("manage_users_filter_role", Res.string.manage_users_filter_role)
  map.put("manage_users_last_seen", Res.string.manage_users_last_seen)
  map.put("manage_users_legacy_device", Res.string.manage_users_legacy_device)
  map.put("manage_users_phone", Res.string.manage_users_phone)
  map.put("manage_users_sort_by_created", Res.string.manage_users_sort_by_created)
  map.put("manage_users_sort_by_last_seen", Res.string.manage_users_sort_by_last_seen)
  map.put("manage_users_title_filtered", Res.string.manage_users_title_filtered)
  map.put("manage_users_title_with_count", Res.string.manage_users_title_with_count)
  map.put("mark_selected_read", Res.string.mark_selected_read)
  map.put("master_list_no_names", Res.string.master_list_no_names)
  map.put("master_list_on_file", Res.string.master_list_on_file)
  map.put("member_corner", Res.string.member_corner)
  map.put("mention_prefix", Res.string.mention_prefix)
  map.put("message_reply_body", Res.string.message_reply_body)
  map.put("messages", Res.string.messages)
  map.put("messages_empty", Res.string.messages_empty)
  // If the caller passes an insertion-ordered map such as LinkedHashMap, iteration follows these
  // put calls. month_1 then comes before month_10, month_11 and month_12, and month_2 after them.
  // This is the declaration order, not the byte order in the file.
  map.put("month_1", Res.string.month_1)
  map.put("month_10", Res.string.month_10)
  map.put("month_11", Res.string.month_11)
  map.put("month_12", Res.string.month_12)
  map.put("month_2", Res.string.month_2)
  map.put("month_3", Res.string.month_3)
  map.put("month_4", Res.string.month_4)
  map.put("month_5", Res.string.month_5)
  map.put("month_6", Res.string.month_6)
  map.put("month_7", Res.string.month_7)
  map.put("month_8", Res.string.month_8)
  map.put("month_9", Res.string.month_9)
  map.put("more", Res.string.more)
  map.put("nassour_lots_only", Res.string.nassour_lots_only)
  map.put("never_expires", Res.string.never_expires)
  map.put("new_discussion", Res.string.new_discussion)
  map.put("new_group_post", Res.string.new_group_post)
  map.put("newsletter", Res.string.newsletter)
  map.put("newsletter_title", Res.string.newsletter_title)
  map.put("no_discussions_yet", Res.string.no_discussions_yet)
  map.put("no_recorded_payments_found", Res.string.no_recorded_payments_found)
  map.put("notify_on_create", Res.string.notify_on_create)
  map.put("notify_on_reply", Res.string.notify_on_reply)
  map.put("notify_on_reply_off", Res.string.notify_on_reply_off)
  map.put("notify_on_reply_off_confirmed", Res.string.notify_on_reply_off_confirmed)
  map.put("notify_on_reply_on", Res.string.notify_on_reply_on)
  map.put("notify_on_reply_on_confirmed", Res.string.notify_on_reply_on_confirmed)
  // The keys in this function are pairwise distinct, so no call here replaces another's entry. put
  // does replace any value the caller's map already holds under the same key, so a key added
  // earlier by another source under "ok" would be overwritten.
  map.put("ok", Res.string.ok)
  map.put("one_reply", Res.string.one_reply)
  map.put("open_in_pdf_viewer", Res.string.open_in_pdf_viewer)
  map.put("open_link_confirm", Res.string.open_link_confirm)
  map.put("open_link_message", Res.string.open_link_message)
  map.put("open_link_title", Res.string.open_link_title)
  map.put("phone_invalid", Res.string.phone_invalid)
  map.put("phone_optional_decline", Res.string.phone_optional_decline)
  map.put("phone_optional_message", Res.string.phone_optional_message)
  map.put("phone_optional_save", Res.string.phone_optional_save)
  map.put("phone_optional_title", Res.string.phone_optional_title)
  map.put("phone_required_decline", Res.string.phone_required_decline)
  map.put("phone_required_message", Res.string.phone_required_message)
  map.put("phone_required_save", Res.string.phone_required_save)
  map.put("phone_required_title", Res.string.phone_required_title)
  map.put("poll_add_option", Res.string.poll_add_option)
  map.put("poll_add_question", Res.string.poll_add_question)
  map.put("poll_card_title", Res.string.poll_card_title)
  map.put("poll_delete_confirm", Res.string.poll_delete_confirm)
  map.put("poll_destructive_edit_confirm", Res.string.poll_destructive_edit_confirm)
  map.put("poll_destructive_edit_message_one", Res.string.poll_destructive_edit_message_one)
  map.put("poll_destructive_edit_message_other", Res.string.poll_destructive_edit_message_other)
  map.put("poll_destructive_edit_title", Res.string.poll_destructive_edit_title)
  map.put("poll_ended_cannot_vote", Res.string.poll_ended_cannot_vote)
  map.put("poll_incomplete_message", Res.string.poll_incomplete_message)
  map.put("poll_incomplete_title", Res.string.poll_incomplete_title)
  map.put("poll_no_questions", Res.string.poll_no_questions)
  map.put("poll_no_responses", Res.string.poll_no_responses)
  map.put("poll_no_responses_to_question", Res.string.poll_no_responses_to_question)
  map.put("poll_no_voters_for_option", Res.string.poll_no_voters_for_option)
  map.put("poll_one_response", Res.string.poll_one_response)
  // The hundredth and last put, matching the hundredth property. A property added above without a
  // matching line here can still be read directly, but it will not appear in the caller's map.
  map.put("poll_option_label", Res.string.poll_option_label)
}
