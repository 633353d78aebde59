/*
 * Declares a batch of text entries as lazily built StringResource extension properties on
 * Res.string, plus a function that registers them by name in a map the caller supplies. On first
 * read, each property builds a StringResource whose single ResourceItem points at a byte range
 * inside one shared compiled strings file. The text itself therefore lives in that file, and only
 * its location is stored here. The collector function reads every property, which forces each lazy
 * initializer to run, and stores the result under its bare name. The file-level opt-in is what
 * lets this code call the StringResource and ResourceItem constructors, which the library marks as
 * internal API.
 */
@file:OptIn(InternalResourceApi::class)

package quaverel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Holds the path prefix of this module's compose resources directory; every ResourceItem path
 * below begins with this same text, followed by values/strings.commonMain.cvr.
 */
private const val MD: String = "composeResources/quaverel.composeapp.generated.resources/"

@delegate:ResourceContentHash(2026147504)
internal val Res.string.share_app_copied: StringResource by lazy {
      // The arguments are the id with its string: type prefix, then the bare name, which the
      // collector below also uses as its map key, then the set of variants. There is one variant
      // here, and its qualifier set is empty, so no locale or other qualifier narrows when it
      // applies. The two numbers are the byte offset and byte count inside the .cvr file, so this
      // entry covers bytes 40054 through 40205.
      StringResource("string:share_app_copied", "share_app_copied", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 40054, 152),
      ))
    }

@delegate:ResourceContentHash(-734962687)
internal val Res.string.share_app_message: StringResource by lazy {
      // Each offset steps one byte past the end of the previous entry: 40054 + 152 = 40206, and
      // this entry starts at 40207. A hand edit to one offset or size must keep the neighbouring
      // ranges consistent with the .cvr file, or a read will overlap or skip bytes.
      StringResource("string:share_app_message", "share_app_message", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 40207, 105),
      ))
    }

@delegate:ResourceContentHash(2024528174)
internal val Res.string.share_app_url: StringResource by lazy {
      StringResource("string:share_app_url", "share_app_url", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 40313, 65),
      ))
    }

@delegate:ResourceContentHash(1909917161)
internal val Res.string.share_contact_info: StringResource by lazy {
      // This range ends at 40409 + 50 - 1 = 40458. The next bytes in the file, from 40460, belong
      // to share_my_contact_info_with rather than to the property declared next, so file order and
      // declaration order differ here.
      StringResource("string:share_contact_info", "share_contact_info", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 40409, 50),
      ))
    }

@delegate:ResourceContentHash(65581435)
internal val Res.string.share_my_contact_info: StringResource by lazy {
      // This entry starts at 40539, just after share_my_contact_info_with ends at 40460 + 78 - 1 =
      // 40538. In the .cvr file the _with entry comes first, while the Kotlin declarations put
      // this shorter name first.
      StringResource("string:share_my_contact_info", "share_my_contact_info", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 40539, 57),
      ))
    }

@delegate:ResourceContentHash(-1331503859)
internal val Res.string.share_my_contact_info_with: StringResource by lazy {
      StringResource("string:share_my_contact_info_with", "share_my_contact_info_with", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 40460, 78),
      ))
    }

@delegate:ResourceContentHash(1389677500)
internal val Res.string.shared_contact_email: StringResource by lazy {
      StringResource("string:shared_contact_email", "shared_contact_email", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 40597, 44),
      ))
    }

@delegate:ResourceContentHash(1295804759)
internal val Res.string.shared_contact_phone: StringResource by lazy {
      // The size counts bytes of the stored entry in the .cvr file and is used exactly as given.
      // Both shared_contact entries use 44, but each ResourceItem carries its own count,
      // independent of any other.
      StringResource("string:shared_contact_phone", "shared_contact_phone", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 40642, 44),
      ))
    }

@delegate:ResourceContentHash(-659375823)
internal val Res.string.show_older_items: StringResource by lazy {
      StringResource("string:show_older_items", "show_older_items", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 40687, 40),
      ))
    }

@delegate:ResourceContentHash(-1389887366)
internal val Res.string.storage_integrity_broken_header: StringResource by lazy {
      // Like every property here, this initializer runs at most once, on first access, under
      // Kotlin's default synchronized lazy mode. Later reads return the same StringResource
      // instance.
      StringResource("string:storage_integrity_broken_header", "storage_integrity_broken_header", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 40728, 115),
      ))
    }

@delegate:ResourceContentHash(915417858)
internal val Res.string.storage_integrity_checking: StringResource by lazy {
      StringResource("string:storage_integrity_checking", "storage_integrity_checking", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 40844, 74),
      ))
    }

@delegate:ResourceContentHash(1767175520)
internal val Res.string.storage_integrity_none_found: StringResource by lazy {
      StringResource("string:storage_integrity_none_found", "storage_integrity_none_found", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 40919, 60),
      ))
    }

@delegate:ResourceContentHash(-133599207)
internal val Res.string.storage_integrity_orphaned_header: StringResource by lazy {
      // The id and the name are separate string literals inside the constructor call, so renaming
      // the Kotlin property changes neither of them. The id keeps the string: prefix, and the name
      // has to match the key the collector uses for this entry.
      StringResource("string:storage_integrity_orphaned_header", "storage_integrity_orphaned_header", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 40980, 113),
      ))
    }

@delegate:ResourceContentHash(-1797557127)
internal val Res.string.storage_integrity_summary: StringResource by lazy {
      StringResource("string:storage_integrity_summary", "storage_integrity_summary", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41094, 89),
      ))
    }

@delegate:ResourceContentHash(-1768645078)
internal val Res.string.storage_integrity_title: StringResource by lazy {
      StringResource("string:storage_integrity_title", "storage_integrity_title", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41184, 63),
      ))
    }

@delegate:ResourceContentHash(124600778)
internal val Res.string.store_url_android: StringResource by lazy {
      // Both store URL entries carry the same empty qualifier set as the rest, so nothing in these
      // items ties either one to a platform. They are two separate resources, with ranges 41248 to
      // 41368 and 41370 to 41462.
      StringResource("string:store_url_android", "store_url_android", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41248, 121),
      ))
    }

@delegate:ResourceContentHash(-1121766208)
internal val Res.string.store_url_ios: StringResource by lazy {
      StringResource("string:store_url_ios", "store_url_ios", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41370, 93),
      ))
    }

@delegate:ResourceContentHash(-1037135061)
internal val Res.string.str_dialog_section_label: StringResource by lazy {
      StringResource("string:str_dialog_section_label", "str_dialog_section_label", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41464, 56),
      ))
    }

@delegate:ResourceContentHash(-1037134969)
internal val Res.string.str_filter_menu_label: StringResource by lazy {
      StringResource("string:str_filter_menu_label", "str_filter_menu_label", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41521, 53),
      ))
    }

@delegate:ResourceContentHash(-36427958)
internal val Res.string.str_link_label: StringResource by lazy {
      StringResource("string:str_link_label", "str_link_label", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41575, 38),
      ))
    }

@delegate:ResourceContentHash(-1316052766)
internal val Res.string.str_type_casita: StringResource by lazy {
      StringResource("string:str_type_casita", "str_type_casita", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41614, 31),
      ))
    }

@delegate:ResourceContentHash(-1705987656)
internal val Res.string.str_type_full: StringResource by lazy {
      StringResource("string:str_type_full", "str_type_full", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41646, 29),
      ))
    }

@delegate:ResourceContentHash(-2056769964)
internal val Res.string.str_type_label: StringResource by lazy {
      StringResource("string:str_type_label", "str_type_label", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41676, 30),
      ))
    }

@delegate:ResourceContentHash(1807487451)
internal val Res.string.str_type_rooms: StringResource by lazy {
      StringResource("string:str_type_rooms", "str_type_rooms", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41707, 30),
      ))
    }

@delegate:ResourceContentHash(-790055716)
internal val Res.string.str_unverified_label: StringResource by lazy {
      StringResource("string:str_unverified_label", "str_unverified_label", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41738, 44),
      ))
    }

@delegate:ResourceContentHash(1327811673)
internal val Res.string.str_verified_date_label: StringResource by lazy {
      StringResource("string:str_verified_date_label", "str_verified_date_label", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41783, 51),
      ))
    }

@delegate:ResourceContentHash(-1604846198)
internal val Res.string.submit: StringResource by lazy {
      // This range ends at 41835 + 22 - 1 = 41856. The following bytes, from 41858, hold
      // text_size_large, which is declared two properties later, because text_size itself is
      // stored after its three variants.
      StringResource("string:submit", "submit", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41835, 22),
      ))
    }

@delegate:ResourceContentHash(-246303021)
internal val Res.string.text_size: StringResource by lazy {
      // text_size is declared before its variants but stored after them. text_size_small ends at
      // 41923 + 31 - 1 = 41953, and this range begins at 41955 and runs for 29 bytes, through
      // 41983.
      StringResource("string:text_size", "text_size", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41955, 29),
      ))
    }

@delegate:ResourceContentHash(1073950534)
internal val Res.string.text_size_large: StringResource by lazy {
      StringResource("string:text_size_large", "text_size_large", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41858, 31),
      ))
    }

@delegate:ResourceContentHash(-1460477491)
internal val Res.string.text_size_medium: StringResource by lazy {
      StringResource("string:text_size_medium", "text_size_medium", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41890, 32),
      ))
    }

@delegate:ResourceContentHash(742400287)
internal val Res.string.text_size_small: StringResource by lazy {
      StringResource("string:text_size_small", "text_size_small", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41923, 31),
      ))
    }

@delegate:ResourceContentHash(-404407390)
internal val Res.string.theme2_card_announcements_desc: StringResource by lazy {
      // 41985 = 41983 + 2, the same one-byte step seen elsewhere. From here the theme2 entries
      // follow text_size in both the file and the declarations.
      StringResource("string:theme2_card_announcements_desc", "theme2_card_announcements_desc", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 41985, 82),
      ))
    }

@delegate:ResourceContentHash(1210445193)
internal val Res.string.theme2_card_directory_desc: StringResource by lazy {
      StringResource("string:theme2_card_directory_desc", "theme2_card_directory_desc", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 42068, 78),
      ))
    }

@delegate:ResourceContentHash(1855156330)
internal val Res.string.theme2_card_discussions_desc: StringResource by lazy {
      StringResource("string:theme2_card_discussions_desc", "theme2_card_discussions_desc", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 42147, 88),
      ))
    }

@delegate:ResourceContentHash(1704495222)
internal val Res.string.theme2_card_groups_desc: StringResource by lazy {
      StringResource("string:theme2_card_groups_desc", "theme2_card_groups_desc", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 42236, 95),
      ))
    }

@delegate:ResourceContentHash(2056786218)
internal val Res.string.theme2_card_help_desc: StringResource by lazy {
      StringResource("string:theme2_card_help_desc", "theme2_card_help_desc", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 42332, 77),
      ))
    }

@delegate:ResourceContentHash(906782623)
internal val Res.string.theme2_card_newsletter_desc: StringResource by lazy {
      StringResource("string:theme2_card_newsletter_desc", "theme2_card_newsletter_desc", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 42410, 59),
      ))
    }

@delegate:ResourceContentHash(-529051540)
internal val Res.string.theme2_header_subtitle: StringResource by lazy {
      StringResource("string:theme2_header_subtitle", "theme2_header_subtitle", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 42470, 70),
      ))
    }

@delegate:ResourceContentHash(1444097193)
internal val Res.string.theme2_header_title: StringResource by lazy {
      StringResource("string:theme2_header_title", "theme2_header_title", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 42541, 51),
      ))
    }

@delegate:ResourceContentHash(-335768587)
internal val Res.string.theme_app_checkbox: StringResource by lazy {
      StringResource("string:theme_app_checkbox", "theme_app_checkbox", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 42593, 54),
      ))
    }

@delegate:ResourceContentHash(2005897256)
internal val Res.string.unknown_user: StringResource by lazy {
      StringResource("string:unknown_user", "unknown_user", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 42648, 32),
      ))
    }

@delegate:ResourceContentHash(-1955141916)
internal val Res.string.update_required_button: StringResource by lazy {
      StringResource("string:update_required_button", "update_required_button", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 42681, 38),
      ))
    }

@delegate:ResourceContentHash(-1642889738)
internal val Res.string.update_required_message: StringResource by lazy {
      // This is the largest range in the file, 143 bytes from 42720 through 42862. The next entry,
      // update_required_title, starts at 42864.
      StringResource("string:update_required_message", "update_required_message", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 42720, 143),
      ))
    }

@delegate:ResourceContentHash(899460177)
internal val Res.string.update_required_title: StringResource by lazy {
      StringResource("string:update_required_title", "update_required_title", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 42864, 49),
      ))
    }

@delegate:ResourceContentHash(1253420913)
internal val Res.string.view_latest_newsletter: StringResource by lazy {
      StringResource("string:view_latest_newsletter", "view_latest_newsletter", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 42914, 62),
      ))
    }

@delegate:ResourceContentHash(-989377713)
internal val Res.string.view_payment_history: StringResource by lazy {
      StringResource("string:view_payment_history", "view_payment_history", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 42977, 56),
      ))
    }

@delegate:ResourceContentHash(405079851)
internal val Res.string.waiting_approval: StringResource by lazy {
      // waiting_approval starts at 43100, which is 43034 + 65 + 1, after waiting_approval_name,
      // even though that entry is declared below this one. view_payment_history ends at 42977 + 56
      // - 1 = 43032, just before waiting_approval_name begins at 43034.
      StringResource("string:waiting_approval", "waiting_approval", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 43100, 48),
      ))
    }

@delegate:ResourceContentHash(1307564075)
internal val Res.string.waiting_approval_name: StringResource by lazy {
      StringResource("string:waiting_approval_name", "waiting_approval_name", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 43034, 65),
      ))
    }

@delegate:ResourceContentHash(1418694520)
internal val Res.string.what_am_i_missing_out_on: StringResource by lazy {
      // This entry has the highest offset in the file. It starts at 43149, one byte past the end
      // of waiting_approval at 43100 + 48 - 1 = 43147, and runs through 43149 + 112 - 1 = 43260.
      StringResource("string:what_am_i_missing_out_on", "what_am_i_missing_out_on", setOf(
          ResourceItem(setOf(), "composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr", 43149, 112),
      ))
    }

/**
 * The InternalResourceApi marker means any caller has to opt in as well. The function changes the
 * caller's map in place and adds 49 entries, one for each property above, each keyed by the same
 * bare name passed as the second StringResource argument. It returns nothing.
 */
@InternalResourceApi
internal fun _collectCommonMainString7Resources(map: MutableMap<String, StringResource>) {
  // Reading Res.string.share_app_copied here runs its lazy initializer if no earlier read has done
  // so, so one call to this function builds every StringResource in the file. put replaces any
  // value already stored under the same key. A second call, or a map that already holds one of
  // these names, therefore ends up with the instance from this file, which is the same object on
  // every call.
  map.put("share_app_copied", Res.string.share_app_copied)
  map.put("share_app_message", Res.string.share_app_message)
  map.put("share_app_url", Res.string.share_app_url)
  map.put("share_contact_info", Res.string.share_contact_info)
  map.put("share_my_contact_info", Res.string.share_my_contact_info)
  map.put("share_my_contact_info_with", Res.string.share_my_contact_info_with)
  map.put("shared_contact_email", Res.string.shared_contact_email)
  map.put("shared_contact_phone", Res.string.shared_contact_phone)
  map.put("show_older_items", Res.string.show_older_items)
  map.put("storage_integrity_broken_header", Res.string.storage_integrity_broken_header)
  map.put("storage_integrity_checking", Res.string.storage_integrity_checking)
  map.put("storage_integrity_none_found", Res.string.storage_integrity_none_found)
  map.put("storage_integrity_orphaned_header", Res.string.storage_integrity_orphaned_header)
  map.put("storage_integrity_summary", Res.string.storage_integrity_summary)
  map.put("storage_integrity_title", Res.string.storage_integrity_title)
  map.put("store_url_android", Res.string.store_url_android)
  map.put("store_url_ios", Res.string.store_url_ios)
  map.put("str_dialog_section_label", Res.string.str_dialog_section_label)
  map.put("str_filter_menu_label", Res.string.str_filter_menu_label)
  map.put("str_link_label", Res.string.str_link_label)
  map.put("str_type_casita", Res.string.str_type_casita)
  map.put("str_type_full", Res.string.str_type_full)
  map.put("str_type_label", Res.string.str_type_label)
  map.put("str_type_rooms", Res.string.str_type_rooms)
  map.put("str_unverified_label", Res.string.str_unverified_label)
  map.put("str_verified_date_label", Res.string.str_verified_date_label)
  // The key here and the name argument inside the property are independent literals. Changing one
  // without the other leaves the map key different from the resource's own name.
  map.put("submit", Res.string.submit)
  // text_size is registered before its size variants, matching the declaration order rather than
  // the byte order in the .cvr file. put order does not depend on offsets, so entries can be
  // reordered here without touching any ResourceItem.
  map.put("text_size", Res.string.text_size)
  map.put("text_size_large", Res.string.text_size_large)
  map.put("text_size_medium", Res.string.text_size_medium)
  map.put("text_size_small", Res.string.text_size_small)
  map.put("theme2_card_announcements_desc", Res.string.theme2_card_announcements_desc)
  map.put("theme2_card_directory_desc", Res.string.theme2_card_directory_desc)
  map.put("theme2_card_discussions_desc", Res.string.theme2_card_discussions_desc)
  map.put("theme2_card_groups_desc", Res.string.theme2_card_groups_desc)
  map.put("theme2_card_help_desc", Res.string.theme2_card_help_desc)
  map.put("theme2_card_newsletter_desc", Res.string.theme2_card_newsletter_desc)
  map.put("theme2_header_subtitle", Res.string.theme2_header_subtitle)
  map.put("theme2_header_title", Res.string.theme2_header_title)
  map.put("theme_app_checkbox", Res.string.theme_app_checkbox)
  map.put("unknown_user", Res.string.unknown_user)
  map.put("update_required_button", Res.string.update_required_button)
  map.put("update_required_message", Res.string.update_required_message)
  map.put("update_required_title", Res.string.update_required_title)
  map.put("view_latest_newsletter", Res.string.view_latest_newsletter)
  map.put("view_payment_history", Res.string.view_payment_history)
  // waiting_approval goes in before waiting_approval_name, although its bytes come later in the
  // file. Each put stands alone, so this order has no effect on lookups.
  map.put("waiting_approval", Res.string.waiting_approval)
  map.put("waiting_approval_name", Res.string.waiting_approval_name)
  // This last put completes the 49 entries. Once it returns, every lazy property in this file has
  // been initialized and the map holds a reference to each instance.
  map.put("what_am_i_missing_out_on", Res.string.what_am_i_missing_out_on)
}
