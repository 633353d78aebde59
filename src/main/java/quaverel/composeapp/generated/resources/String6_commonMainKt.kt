/*
 * Declares one hundred string resource handles as extension properties on Res.string, plus a
 * function that registers all of them by name. Each handle points at a byte span inside the same
 * values/strings.commonMain.cvr file. A property builds its StringResource lazily on first read.
 * That object holds an id, a bare name and a single unqualified ResourceItem giving path, byte
 * offset and byte length. The collector reads every property in turn, which runs each initializer,
 * and stores the results in the caller's map under the bare name. Adding a string therefore takes
 * two matching edits: a new property and a new put line.
 */
package quaverel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Directory prefix shared by every ResourceItem path in this file, so changing it moves all one
 * hundred items at once. With the template below it expands to
 * composeResources/quaverel.composeapp.generated.resources/values/strings.commonMain.cvr. It is
 * private, so only the templates here use it.
 */
private const val MD: String = "composeResources/quaverel.composeapp.generated.resources/"
/**
 * Every property carries a ResourceContentHash number. Some entries share a value with another
 * entry (for example request_group and request_group_title), so the number cannot serve as a key.
 * The collector identifies entries only by their name strings.
 */
@ResourceContentHash(-1571073568)
internal val Res.string.poll_question_prompt: StringResource by lazy {
      // The lazy delegate uses Kotlin's default synchronized mode, so the initializer runs once
      // and concurrent first reads get the same instance. Building the StringResource only records
      // where the text lives; no file bytes are read here. The id adds a "string:" prefix to the
      // name, and the name must equal the collector's map key. This span covers bytes 33828 to
      // 33867, which is 40 bytes.
      StringResource("string:poll_question_prompt", "poll_question_prompt", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33828, 40)
      ))
    }

/**
 * The annotation values are independent per entry and have no order. poll_questions and
 * poll_question_prompt differ in value even though they sit next to each other.
 */
@ResourceContentHash(-1571073476)
internal val Res.string.poll_questions: StringResource by lazy {
      // Consecutive spans in the file are one byte apart. The previous entry starts at 33828 with
      // length 40, so it ends at 33867, and this one starts at 33828 + 40 + 1 = 33869. Editing one
      // length without shifting the following offsets would make later entries read the wrong
      // bytes.
      StringResource("string:poll_questions", "poll_questions", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33869, 34)
      ))
    }

@ResourceContentHash(-1550756518)
internal val Res.string.poll_response_count: StringResource by lazy {
      // The same rule continues: 33869 + 34 + 1 = 33904. The length of 47 means the span ends at
      // byte 33950.
      StringResource("string:poll_response_count", "poll_response_count", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33904, 47)
      ))
    }

@ResourceContentHash(1942649741)
internal val Res.string.poll_results: StringResource by lazy {
      // The span starts at 33904 + 47 + 1 = 33952. Lengths are byte counts in the .cvr file, not
      // counts of displayed characters, so they need not match the visible text length.
      StringResource("string:poll_results", "poll_results", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33952, 36)
      ))
    }

@ResourceContentHash(-401476504)
internal val Res.string.poll_short_answer_placeholder: StringResource by lazy {
      // At 61 bytes this span is longer than its neighbours. It starts at 33952 + 36 + 1 = 33989
      // and ends at 34049.
      StringResource("string:poll_short_answer_placeholder", "poll_short_answer_placeholder", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33989, 61)
      ))
    }

@ResourceContentHash(1617505265)
internal val Res.string.poll_status_active: StringResource by lazy {
      // The single ResourceItem has an empty qualifier set and no sibling items. The library
      // therefore has no alternative variant to choose, and this span is used in every
      // environment.
      StringResource("string:poll_status_active", "poll_status_active", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34051, 34)
      ))
    }

@ResourceContentHash(111733891)
internal val Res.string.poll_status_closed: StringResource by lazy {
      // The offset comes from the previous entry: 34051 + 34 + 1 = 34086. Both status entries have
      // 34-byte spans.
      StringResource("string:poll_status_closed", "poll_status_closed", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34086, 34)
      ))
    }

@ResourceContentHash(-1039040052)
internal val Res.string.poll_status_completed: StringResource by lazy {
      // The span starts at 34086 + 34 + 1 = 34121 and runs 41 bytes, ending at 34161.
      StringResource("string:poll_status_completed", "poll_status_completed", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34121, 41)
      ))
    }

@ResourceContentHash(-1425292172)
internal val Res.string.poll_status_draft: StringResource by lazy {
      // The span starts at 34121 + 41 + 1 = 34163. At 33 bytes it is the shortest of the four
      // status spans.
      StringResource("string:poll_status_draft", "poll_status_draft", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34163, 33)
      ))
    }

@ResourceContentHash(-1499807209)
internal val Res.string.poll_unsaved_discard: StringResource by lazy {
      // The span starts at 34163 + 33 + 1 = 34197 and runs 60 bytes, ending at 34256.
      StringResource("string:poll_unsaved_discard", "poll_unsaved_discard", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34197, 60)
      ))
    }

@ResourceContentHash(1574928360)
internal val Res.string.poll_unsaved_message: StringResource by lazy {
      // At 116 bytes this is one of the larger spans. It starts at 34197 + 60 + 1 = 34258 and ends
      // at 34373, so the next entry begins at 34375.
      StringResource("string:poll_unsaved_message", "poll_unsaved_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34258, 116)
      ))
    }

/**
 * This entry carries the same annotation value, 1293511808, as save further down. Their spans
 * still differ: 34375 with 33 bytes here, 37809 with 20 bytes there. Each handle reads only its
 * own span.
 */
@ResourceContentHash(1293511808)
internal val Res.string.poll_unsaved_save: StringResource by lazy {
      StringResource("string:poll_unsaved_save", "poll_unsaved_save", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34375, 33)
      ))
    }

@ResourceContentHash(-626266534)
internal val Res.string.poll_unsaved_title: StringResource by lazy {
      // The span starts at 34375 + 33 + 1 = 34409 and runs 42 bytes.
      StringResource("string:poll_unsaved_title", "poll_unsaved_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34409, 42)
      ))
    }

@ResourceContentHash(2011466397)
internal val Res.string.poll_voters_dialog_title: StringResource by lazy {
      // The span starts at 34409 + 42 + 1 = 34452 and runs 56 bytes, ending at 34507.
      StringResource("string:poll_voters_dialog_title", "poll_voters_dialog_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34452, 56)
      ))
    }

@ResourceContentHash(67446555)
internal val Res.string.priority_normal: StringResource by lazy {
      // The span starts at 34452 + 56 + 1 = 34509. Both priority entries are 31 bytes long.
      StringResource("string:priority_normal", "priority_normal", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34509, 31)
      ))
    }

@ResourceContentHash(-1723310274)
internal val Res.string.priority_urgent: StringResource by lazy {
      // The span starts at 34509 + 31 + 1 = 34541 and ends at 34571.
      StringResource("string:priority_urgent", "priority_urgent", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34541, 31)
      ))
    }

@ResourceContentHash(-2134539197)
internal val Res.string.privacy_statement: StringResource by lazy {
      // The span starts at 34541 + 31 + 1 = 34573 and runs 49 bytes.
      StringResource("string:privacy_statement", "privacy_statement", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34573, 49)
      ))
    }

@ResourceContentHash(-1587496117)
internal val Res.string.profile_discard_confirm: StringResource by lazy {
      // The span starts at 34573 + 49 + 1 = 34623 and runs 51 bytes, ending at 34673.
      StringResource("string:profile_discard_confirm", "profile_discard_confirm", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34623, 51)
      ))
    }

@ResourceContentHash(-1243558548)
internal val Res.string.profile_discard_message: StringResource by lazy {
      // At 187 bytes this span covers 34675 through 34861. The next entry therefore begins at
      // 34675 + 187 + 1 = 34863.
      StringResource("string:profile_discard_message", "profile_discard_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34675, 187)
      ))
    }

@ResourceContentHash(472195400)
internal val Res.string.profile_discard_title: StringResource by lazy {
      // The offset follows the long message span before it. The title spans 53 bytes, from 34863
      // to 34915.
      StringResource("string:profile_discard_title", "profile_discard_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34863, 53)
      ))
    }

@ResourceContentHash(1166894936)
internal val Res.string.property_filter_nassour_label: StringResource by lazy {
      // The span starts at 34863 + 53 + 1 = 34917 and runs 49 bytes. The name is used exactly as
      // written in the id, the name argument and the collector key.
      StringResource("string:property_filter_nassour_label", "property_filter_nassour_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34917, 49)
      ))
    }

@ResourceContentHash(-1274572514)
internal val Res.string.property_filter_section: StringResource by lazy {
      // The span starts at 34917 + 49 + 1 = 34967 and runs 47 bytes.
      StringResource("string:property_filter_section", "property_filter_section", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34967, 47)
      ))
    }

@ResourceContentHash(2581949)
internal val Res.string.property_filter_str_label: StringResource by lazy {
      // The span starts at 34967 + 47 + 1 = 35015 and runs 37 bytes, ending at 35051.
      StringResource("string:property_filter_str_label", "property_filter_str_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35015, 37)
      ))
    }

@ResourceContentHash(-1234007946)
internal val Res.string.property_resident_names: StringResource by lazy {
      // The span starts at 35015 + 37 + 1 = 35053 and runs 47 bytes.
      StringResource("string:property_resident_names", "property_resident_names", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35053, 47)
      ))
    }

@ResourceContentHash(-1582259680)
internal val Res.string.property_residents: StringResource by lazy {
      // The span starts at 35053 + 47 + 1 = 35101 and runs 50 bytes.
      StringResource("string:property_residents", "property_residents", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35101, 50)
      ))
    }

@ResourceContentHash(-1999225678)
internal val Res.string.property_section_lot: StringResource by lazy {
      // The span starts at 35101 + 50 + 1 = 35152 and runs 60 bytes, ending at 35211.
      StringResource("string:property_section_lot", "property_section_lot", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35152, 60)
      ))
    }

@ResourceContentHash(343786790)
internal val Res.string.public_directory_address_none: StringResource by lazy {
      // The span starts at 35152 + 60 + 1 = 35213 and runs 65 bytes.
      StringResource("string:public_directory_address_none", "public_directory_address_none", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35213, 65)
      ))
    }

@ResourceContentHash(-1781368356)
internal val Res.string.question_type_checkbox: StringResource by lazy {
      // The span starts at 35213 + 65 + 1 = 35279 and runs 46 bytes. The four question_type
      // entries that follow sit in the file in declaration order.
      StringResource("string:question_type_checkbox", "question_type_checkbox", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35279, 46)
      ))
    }

@ResourceContentHash(-1232579295)
internal val Res.string.question_type_dropdown: StringResource by lazy {
      // The span starts at 35279 + 46 + 1 = 35326 and runs 42 bytes.
      StringResource("string:question_type_dropdown", "question_type_dropdown", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35326, 42)
      ))
    }

@ResourceContentHash(385874153)
internal val Res.string.question_type_multiple_choice: StringResource by lazy {
      // The span starts at 35326 + 42 + 1 = 35369 and runs 57 bytes.
      StringResource("string:question_type_multiple_choice", "question_type_multiple_choice", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35369, 57)
      ))
    }

@ResourceContentHash(1163470952)
internal val Res.string.question_type_short_answer: StringResource by lazy {
      // The span starts at 35369 + 57 + 1 = 35427 and runs 50 bytes, ending at 35476.
      StringResource("string:question_type_short_answer", "question_type_short_answer", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35427, 50)
      ))
    }

@ResourceContentHash(636913765)
internal val Res.string.rank_breakdown_action: StringResource by lazy {
      // The span starts at 35427 + 50 + 1 = 35478 and runs 49 bytes.
      StringResource("string:rank_breakdown_action", "rank_breakdown_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35478, 49)
      ))
    }

@ResourceContentHash(1567575314)
internal val Res.string.rank_breakdown_calc: StringResource by lazy {
      // The span starts at 35478 + 49 + 1 = 35528 and runs 59 bytes.
      StringResource("string:rank_breakdown_calc", "rank_breakdown_calc", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35528, 59)
      ))
    }

@ResourceContentHash(-1181682974)
internal val Res.string.rank_breakdown_points: StringResource by lazy {
      // The span starts at 35528 + 59 + 1 = 35588 and runs 41 bytes.
      StringResource("string:rank_breakdown_points", "rank_breakdown_points", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35588, 41)
      ))
    }

@ResourceContentHash(-1849866088)
internal val Res.string.rank_breakdown_title: StringResource by lazy {
      // The span starts at 35588 + 41 + 1 = 35630 and runs 60 bytes, ending at 35689.
      StringResource("string:rank_breakdown_title", "rank_breakdown_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35630, 60)
      ))
    }

@ResourceContentHash(-1116165204)
internal val Res.string.rank_canyon_legend: StringResource by lazy {
      // The span starts at 35630 + 60 + 1 = 35691 and runs 46 bytes.
      StringResource("string:rank_canyon_legend", "rank_canyon_legend", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35691, 46)
      ))
    }

@ResourceContentHash(137471179)
internal val Res.string.rank_chip_label: StringResource by lazy {
      // The span starts at 35691 + 46 + 1 = 35738 and runs 47 bytes.
      StringResource("string:rank_chip_label", "rank_chip_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35738, 47)
      ))
    }

@ResourceContentHash(1923715415)
internal val Res.string.rank_peak_bagger: StringResource by lazy {
      // The span starts at 35738 + 47 + 1 = 35786 and runs 40 bytes.
      StringResource("string:rank_peak_bagger", "rank_peak_bagger", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35786, 40)
      ))
    }

@ResourceContentHash(1851143705)
internal val Res.string.rank_ridgeline: StringResource by lazy {
      // The span starts at 35786 + 40 + 1 = 35827 and runs 34 bytes.
      StringResource("string:rank_ridgeline", "rank_ridgeline", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35827, 34)
      ))
    }

@ResourceContentHash(-1594687467)
internal val Res.string.rank_summit: StringResource by lazy {
      // The span starts at 35827 + 34 + 1 = 35862. At 27 bytes it is one of the shortest spans in
      // this set.
      StringResource("string:rank_summit", "rank_summit", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35862, 27)
      ))
    }

@ResourceContentHash(-2051022980)
internal val Res.string.rank_switchback: StringResource by lazy {
      // The span starts at 35862 + 27 + 1 = 35890 and runs 39 bytes.
      StringResource("string:rank_switchback", "rank_switchback", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35890, 39)
      ))
    }

@ResourceContentHash(2023995263)
internal val Res.string.rank_trailhead: StringResource by lazy {
      // The span starts at 35890 + 39 + 1 = 35930 and runs 34 bytes.
      StringResource("string:rank_trailhead", "rank_trailhead", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35930, 34)
      ))
    }

@ResourceContentHash(2052020293)
internal val Res.string.rank_unlocks_ridgeline: StringResource by lazy {
      // The span starts at 35930 + 34 + 1 = 35965 and runs 70 bytes, ending at 36034.
      StringResource("string:rank_unlocks_ridgeline", "rank_unlocks_ridgeline", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35965, 70)
      ))
    }

@ResourceContentHash(-1656325391)
internal val Res.string.reply_action: StringResource by lazy {
      // The span starts at 35965 + 70 + 1 = 36036 and runs 28 bytes.
      StringResource("string:reply_action", "reply_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36036, 28)
      ))
    }

@ResourceContentHash(683315993)
internal val Res.string.reply_count: StringResource by lazy {
      // The span starts at 36036 + 28 + 1 = 36065 and runs 35 bytes.
      StringResource("string:reply_count", "reply_count", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36065, 35)
      ))
    }

@ResourceContentHash(973362216)
internal val Res.string.replying_to: StringResource by lazy {
      // The span starts at 36065 + 35 + 1 = 36101 and runs 43 bytes.
      StringResource("string:replying_to", "replying_to", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36101, 43)
      ))
    }

@ResourceContentHash(1994484924)
internal val Res.string.report_comment: StringResource by lazy {
      // The span starts at 36101 + 43 + 1 = 36145 and runs 42 bytes.
      StringResource("string:report_comment", "report_comment", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36145, 42)
      ))
    }

@ResourceContentHash(-1784059757)
internal val Res.string.report_topic: StringResource by lazy {
      // The span starts at 36145 + 42 + 1 = 36188 and runs 36 bytes.
      StringResource("string:report_topic", "report_topic", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36188, 36)
      ))
    }

@ResourceContentHash(-1090659815)
internal val Res.string.report_under_review: StringResource by lazy {
      // The span starts at 36188 + 36 + 1 = 36225 and runs 39 bytes, ending at 36263.
      StringResource("string:report_under_review", "report_under_review", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36225, 39)
      ))
    }

/**
 * This entry shares the value 89066652 with request_group_title. The two remain separate handles
 * with separate spans and separate map keys.
 */
@ResourceContentHash(89066652)
internal val Res.string.request_group: StringResource by lazy {
      // The file order differs from the declaration order here. This span starts at 36317 because
      // request_group_title, declared next, occupies 36265 through 36315: 36265 + 51 + 1 = 36317.
      // Offsets must therefore be traced through the file order, not the order of the
      // declarations.
      StringResource("string:request_group", "request_group", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36317, 45)
      ))
    }

@ResourceContentHash(89066652)
internal val Res.string.request_group_title: StringResource by lazy {
      // The span starts right after report_under_review (36225 + 39 + 1 = 36265), so it comes
      // before request_group in the file even though it is declared after it.
      StringResource("string:request_group_title", "request_group_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36265, 51)
      ))
    }

@ResourceContentHash(-562860330)
internal val Res.string.required_field_label: StringResource by lazy {
      // The span starts at 36317 + 45 + 1 = 36363 and runs 36 bytes, ending at 36398.
      StringResource("string:required_field_label", "required_field_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36363, 36)
      ))
    }

@ResourceContentHash(-1786777987)
internal val Res.string.resolve: StringResource by lazy {
      // Although declared first among the resolve entries, this span is the last of them in the
      // file. It follows resolve_message_placeholder: 36680 + 59 + 1 = 36740.
      StringResource("string:resolve", "resolve", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36740, 27)
      ))
    }

/**
 * This entry shares the annotation value 1625627687 with resolve_discussion_title. Its span, 36629
 * with 50 bytes, is distinct from the title's span at 36572 with 56 bytes.
 */
@ResourceContentHash(1625627687)
internal val Res.string.resolve_discussion: StringResource by lazy {
      // The span follows the title span: 36572 + 56 + 1 = 36629. It ends at 36678, and the
      // placeholder starts right after.
      StringResource("string:resolve_discussion", "resolve_discussion", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36629, 50)
      ))
    }

@ResourceContentHash(2008457317)
internal val Res.string.resolve_discussion_body: StringResource by lazy {
      // This is the first resolve span in the file, starting right after required_field_label at
      // 36363 + 36 + 1 = 36400. Its 171 bytes reach 36570.
      StringResource("string:resolve_discussion_body", "resolve_discussion_body", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36400, 171)
      ))
    }

@ResourceContentHash(1625627687)
internal val Res.string.resolve_discussion_title: StringResource by lazy {
      // The span starts at 36400 + 171 + 1 = 36572, between the body and resolve_discussion.
      StringResource("string:resolve_discussion_title", "resolve_discussion_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36572, 56)
      ))
    }

@ResourceContentHash(-965848516)
internal val Res.string.resolve_message_placeholder: StringResource by lazy {
      // The span starts at 36629 + 50 + 1 = 36680 and runs 59 bytes, ending at 36738.
      StringResource("string:resolve_message_placeholder", "resolve_message_placeholder", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36680, 59)
      ))
    }

@ResourceContentHash(610507778)
internal val Res.string.restrict_user_note_hint: StringResource by lazy {
      // The span resumes after resolve: 36740 + 27 + 1 = 36768. It runs 67 bytes.
      StringResource("string:restrict_user_note_hint", "restrict_user_note_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36768, 67)
      ))
    }

@ResourceContentHash(-776628032)
internal val Res.string.restrict_user_note_message: StringResource by lazy {
      // The span starts at 36768 + 67 + 1 = 36836. Its 174 bytes end at 37009.
      StringResource("string:restrict_user_note_message", "restrict_user_note_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36836, 174)
      ))
    }

@ResourceContentHash(-478629062)
internal val Res.string.restrict_user_note_title: StringResource by lazy {
      // The span starts at 36836 + 174 + 1 = 37011 and runs 52 bytes.
      StringResource("string:restrict_user_note_title", "restrict_user_note_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37011, 52)
      ))
    }

@ResourceContentHash(453659217)
internal val Res.string.restricted_account_notice: StringResource by lazy {
      // The span starts at 37011 + 52 + 1 = 37064 and runs 137 bytes, ending at 37200.
      StringResource("string:restricted_account_notice", "restricted_account_notice", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37064, 137)
      ))
    }

@ResourceContentHash(-1721829073)
internal val Res.string.retry: StringResource by lazy {
      // The span starts at 37064 + 137 + 1 = 37202 and runs 21 bytes.
      StringResource("string:retry", "retry", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37202, 21)
      ))
    }

@ResourceContentHash(-832510886)
internal val Res.string.review_firebase_usage: StringResource by lazy {
      // The span starts at 37202 + 21 + 1 = 37224 and runs 57 bytes.
      StringResource("string:review_firebase_usage", "review_firebase_usage", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37224, 57)
      ))
    }

@ResourceContentHash(-1871235823)
internal val Res.string.reviewed_no_violation: StringResource by lazy {
      // The span starts at 37224 + 57 + 1 = 37282 and runs 69 bytes.
      StringResource("string:reviewed_no_violation", "reviewed_no_violation", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37282, 69)
      ))
    }

@ResourceContentHash(791838150)
internal val Res.string.ridgeline_gate_message: StringResource by lazy {
      // The span starts at 37282 + 69 + 1 = 37352. At 206 bytes it is one of the largest spans
      // here, ending at 37557.
      StringResource("string:ridgeline_gate_message", "ridgeline_gate_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37352, 206)
      ))
    }

@ResourceContentHash(-337365991)
internal val Res.string.ridgeline_gate_title: StringResource by lazy {
      // The span starts at 37352 + 206 + 1 = 37559 and runs 56 bytes.
      StringResource("string:ridgeline_gate_title", "ridgeline_gate_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37559, 56)
      ))
    }

@ResourceContentHash(2007661788)
internal val Res.string.role_manager: StringResource by lazy {
      // The span starts at 37559 + 56 + 1 = 37616 and runs 32 bytes. The six role entries sit in
      // the file in declaration order.
      StringResource("string:role_manager", "role_manager", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37616, 32)
      ))
    }

@ResourceContentHash(-1452383944)
internal val Res.string.role_member: StringResource by lazy {
      // The span starts at 37616 + 32 + 1 = 37649 and runs 27 bytes.
      StringResource("string:role_member", "role_member", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37649, 27)
      ))
    }

@ResourceContentHash(63508044)
internal val Res.string.role_none: StringResource by lazy {
      // The span starts at 37649 + 27 + 1 = 37677 and runs 25 bytes.
      StringResource("string:role_none", "role_none", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37677, 25)
      ))
    }

@ResourceContentHash(1222605377)
internal val Res.string.role_restricted: StringResource by lazy {
      // The span starts at 37677 + 25 + 1 = 37703 and runs 39 bytes.
      StringResource("string:role_restricted", "role_restricted", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37703, 39)
      ))
    }

@ResourceContentHash(706010242)
internal val Res.string.role_superadmin: StringResource by lazy {
      // The span starts at 37703 + 39 + 1 = 37743 and runs 39 bytes.
      StringResource("string:role_superadmin", "role_superadmin", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37743, 39)
      ))
    }

@ResourceContentHash(-1610356956)
internal val Res.string.role_user: StringResource by lazy {
      // The span starts at 37743 + 39 + 1 = 37783 and runs 25 bytes, ending at 37807.
      StringResource("string:role_user", "role_user", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37783, 25)
      ))
    }

/**
 * This entry shares the value 1293511808 with poll_unsaved_save, which has a different span.
 */
@ResourceContentHash(1293511808)
internal val Res.string.save: StringResource by lazy {
      // The span starts at 37783 + 25 + 1 = 37809. At 20 bytes it is the smallest span in this
      // set.
      StringResource("string:save", "save", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37809, 20)
      ))
    }

@ResourceContentHash(-227795398)
internal val Res.string.scla_link_label: StringResource by lazy {
      // The span starts at 37809 + 20 + 1 = 37830 and runs 31 bytes.
      StringResource("string:scla_link_label", "scla_link_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37830, 31)
      ))
    }

@ResourceContentHash(215245882)
internal val Res.string.scla_title: StringResource by lazy {
      // The span starts at 37830 + 31 + 1 = 37862 and runs 42 bytes.
      StringResource("string:scla_title", "scla_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37862, 42)
      ))
    }

@ResourceContentHash(747306463)
internal val Res.string.search_hint: StringResource by lazy {
      // The span starts at 37862 + 42 + 1 = 37905 and runs 31 bytes.
      StringResource("string:search_hint", "search_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37905, 31)
      ))
    }

@ResourceContentHash(550241280)
internal val Res.string.section_claimed_properties: StringResource by lazy {
      // The span starts at 37905 + 31 + 1 = 37937 and runs 58 bytes.
      StringResource("string:section_claimed_properties", "section_claimed_properties", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37937, 58)
      ))
    }

@ResourceContentHash(-1040306836)
internal val Res.string.section_public_directory_address: StringResource by lazy {
      // The span starts at 37937 + 58 + 1 = 37996 and runs 76 bytes, ending at 38071.
      StringResource("string:section_public_directory_address", "section_public_directory_address", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37996, 76)
      ))
    }

@ResourceContentHash(-1122176744)
internal val Res.string.seed_properties_button: StringResource by lazy {
      // The span starts at 37996 + 76 + 1 = 38073 and runs 66 bytes.
      StringResource("string:seed_properties_button", "seed_properties_button", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38073, 66)
      ))
    }

@ResourceContentHash(1189327801)
internal val Res.string.seed_properties_error: StringResource by lazy {
      // The span starts at 38073 + 66 + 1 = 38140 and runs 53 bytes.
      StringResource("string:seed_properties_error", "seed_properties_error", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38140, 53)
      ))
    }

@ResourceContentHash(-291417400)
internal val Res.string.seed_properties_loading: StringResource by lazy {
      // The span starts at 38140 + 53 + 1 = 38194 and runs 59 bytes.
      StringResource("string:seed_properties_loading", "seed_properties_loading", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38194, 59)
      ))
    }

@ResourceContentHash(-2070249707)
internal val Res.string.seed_properties_success: StringResource by lazy {
      // The span starts at 38194 + 59 + 1 = 38254 and runs 79 bytes, ending at 38332.
      StringResource("string:seed_properties_success", "seed_properties_success", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38254, 79)
      ))
    }

/**
 * Declared before every settings_ entry, but this span lies after all of them in the file.
 */
@ResourceContentHash(2128440428)
internal val Res.string.settings: StringResource by lazy {
      // The span follows settings_update_profile: 39965 + 59 + 1 = 40025. It runs 28 bytes, ending
      // at 40052.
      StringResource("string:settings", "settings", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40025, 28)
      ))
    }

@ResourceContentHash(76195731)
internal val Res.string.settings_delete_account: StringResource by lazy {
      // The span continues from seed_properties_success: 38254 + 79 + 1 = 38334. The settings
      // spans start here, not at settings.
      StringResource("string:settings_delete_account", "settings_delete_account", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38334, 51)
      ))
    }

@ResourceContentHash(1390928325)
internal val Res.string.settings_notifications: StringResource by lazy {
      // The span starts at 38334 + 51 + 1 = 38386 and runs 50 bytes.
      StringResource("string:settings_notifications", "settings_notifications", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38386, 50)
      ))
    }

@ResourceContentHash(-1353593101)
internal val Res.string.settings_notify_favorite_discussions: StringResource by lazy {
      // The span sits after its own hint: 38437 + 161 + 1 = 38599. It runs 96 bytes, ending at
      // 38694.
      StringResource("string:settings_notify_favorite_discussions", "settings_notify_favorite_discussions", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38599, 96)
      ))
    }

@ResourceContentHash(1627001685)
internal val Res.string.settings_notify_favorite_discussions_hint: StringResource by lazy {
      // Each hint span precedes its label span in the file. This one starts at 38386 + 50 + 1 =
      // 38437.
      StringResource("string:settings_notify_favorite_discussions_hint", "settings_notify_favorite_discussions_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38437, 161)
      ))
    }

@ResourceContentHash(1380307978)
internal val Res.string.settings_notify_group_updates: StringResource by lazy {
      // The span follows its hint: 38696 + 154 + 1 = 38851. It runs 93 bytes.
      StringResource("string:settings_notify_group_updates", "settings_notify_group_updates", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38851, 93)
      ))
    }

@ResourceContentHash(-1927675241)
internal val Res.string.settings_notify_group_updates_hint: StringResource by lazy {
      // The span starts after the favorite-discussions label: 38599 + 96 + 1 = 38696.
      StringResource("string:settings_notify_group_updates_hint", "settings_notify_group_updates_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38696, 154)
      ))
    }

@ResourceContentHash(1271071219)
internal val Res.string.settings_notify_likes: StringResource by lazy {
      // The span follows its hint: 38945 + 238 + 1 = 39184. It runs 73 bytes.
      StringResource("string:settings_notify_likes", "settings_notify_likes", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39184, 73)
      ))
    }

@ResourceContentHash(-1677539287)
internal val Res.string.settings_notify_likes_hint: StringResource by lazy {
      // At 238 bytes this is the largest span in the set. It starts at 38851 + 93 + 1 = 38945 and
      // ends at 39182.
      StringResource("string:settings_notify_likes_hint", "settings_notify_likes_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38945, 238)
      ))
    }

@ResourceContentHash(-429623136)
internal val Res.string.settings_notify_mode_all: StringResource by lazy {
      // The span follows its hint: 39258 + 205 + 1 = 39464. It runs 52 bytes.
      StringResource("string:settings_notify_mode_all", "settings_notify_mode_all", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39464, 52)
      ))
    }

@ResourceContentHash(-1451230686)
internal val Res.string.settings_notify_mode_all_hint: StringResource by lazy {
      // The span starts after the likes label: 39184 + 73 + 1 = 39258. It runs 205 bytes.
      StringResource("string:settings_notify_mode_all_hint", "settings_notify_mode_all_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39258, 205)
      ))
    }

@ResourceContentHash(-1969980266)
internal val Res.string.settings_notify_mode_off: StringResource by lazy {
      // The span follows its hint: 39517 + 121 + 1 = 39639. It runs 68 bytes.
      StringResource("string:settings_notify_mode_off", "settings_notify_mode_off", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39639, 68)
      ))
    }

@ResourceContentHash(-1723427172)
internal val Res.string.settings_notify_mode_off_hint: StringResource by lazy {
      // The span starts at 39464 + 52 + 1 = 39517 and runs 121 bytes.
      StringResource("string:settings_notify_mode_off_hint", "settings_notify_mode_off_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39517, 121)
      ))
    }

@ResourceContentHash(789223721)
internal val Res.string.settings_notify_mode_selected: StringResource by lazy {
      // The span starts at 39639 + 68 + 1 = 39708 and runs 61 bytes, ending at 39768.
      StringResource("string:settings_notify_mode_selected", "settings_notify_mode_selected", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39708, 61)
      ))
    }

@ResourceContentHash(1234560187)
internal val Res.string.settings_notify_newsletter: StringResource by lazy {
      // The span follows its hint: 39770 + 123 + 1 = 39894. It runs 70 bytes.
      StringResource("string:settings_notify_newsletter", "settings_notify_newsletter", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39894, 70)
      ))
    }

@ResourceContentHash(771362694)
internal val Res.string.settings_notify_newsletter_hint: StringResource by lazy {
      // The span starts at 39708 + 61 + 1 = 39770 and runs 123 bytes.
      StringResource("string:settings_notify_newsletter_hint", "settings_notify_newsletter_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39770, 123)
      ))
    }

@ResourceContentHash(108611340)
internal val Res.string.settings_update_profile: StringResource by lazy {
      // The span starts at 39894 + 70 + 1 = 39965 and runs 59 bytes. The settings span comes right
      // after it.
      StringResource("string:settings_update_profile", "settings_update_profile", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39965, 59)
      ))
    }

@ResourceContentHash(1698888373)
internal val Res.string.share_app: StringResource by lazy {
      // The span starts at 40379, not one byte past the settings span (40025 + 28 + 1 = 40054).
      // Spans in this list therefore cannot be assumed contiguous, and each offset has to be kept
      // as written.
      StringResource("string:share_app", "share_app", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40379, 29)
      ))
    }

/**
 * The function fills the caller's mutable map with one put per property, 100 in all, and removes
 * nothing. Reading each Res.string property runs its lazy initializer, so afterwards every handle
 * here has been built. Map.put replaces any value already stored under the same key, so a key
 * already present is overwritten with the handle from this file. Each key must equal the
 * property's name argument for a lookup by name to return the matching resource. Callers must opt
 * in to InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainString6Resources(map: MutableMap<String, StringResource>) {
  // Puts follow the declaration order, but the order does not matter: keys are distinct, so no put
  // here overwrites another.
  map.put("poll_question_prompt", Res.string.poll_question_prompt)
  map.put("poll_questions", Res.string.poll_questions)
  map.put("poll_response_count", Res.string.poll_response_count)
  map.put("poll_results", Res.string.poll_results)
  map.put("poll_short_answer_placeholder", Res.string.poll_short_answer_placeholder)
  map.put("poll_status_active", Res.string.poll_status_active)
  map.put("poll_status_closed", Res.string.poll_status_closed)
  map.put("poll_status_completed", Res.string.poll_status_completed)
  map.put("poll_status_draft", Res.string.poll_status_draft)
  map.put("poll_unsaved_discard", Res.string.poll_unsaved_discard)
  map.put("poll_unsaved_message", Res.string.poll_unsaved_message)
  map.put("poll_unsaved_save", Res.string.poll_unsaved_save)
  map.put("poll_unsaved_title", Res.string.poll_unsaved_title)
  map.put("poll_voters_dialog_title", Res.string.poll_voters_dialog_title)
  map.put("priority_normal", Res.string.priority_normal)
  map.put("priority_urgent", Res.string.priority_urgent)
  map.put("privacy_statement", Res.string.privacy_statement)
  map.put("profile_discard_confirm", Res.string.profile_discard_confirm)
  map.put("profile_discard_message", Res.string.profile_discard_message)
  map.put("profile_discard_title", Res.string.profile_discard_title)
  map.put("property_filter_nassour_label", Res.string.property_filter_nassour_label)
  map.put("property_filter_section", Res.string.property_filter_section)
  map.put("property_filter_str_label", Res.string.property_filter_str_label)
  map.put("property_resident_names", Res.string.property_resident_names)
  map.put("property_residents", Res.string.property_residents)
  map.put("property_section_lot", Res.string.property_section_lot)
  map.put("public_directory_address_none", Res.string.public_directory_address_none)
  map.put("question_type_checkbox", Res.string.question_type_checkbox)
  map.put("question_type_dropdown", Res.string.question_type_dropdown)
  map.put("question_type_multiple_choice", Res.string.question_type_multiple_choice)
  map.put("question_type_short_answer", Res.string.question_type_short_answer)
  map.put("rank_breakdown_action", Res.string.rank_breakdown_action)
  map.put("rank_breakdown_calc", Res.string.rank_breakdown_calc)
  map.put("rank_breakdown_points", Res.string.rank_breakdown_points)
  map.put("rank_breakdown_title", Res.string.rank_breakdown_title)
  map.put("rank_canyon_legend", Res.string.rank_canyon_legend)
  map.put("rank_chip_label", Res.string.rank_chip_label)
  map.put("rank_peak_bagger", Res.string.rank_peak_bagger)
  map.put("rank_ridgeline", Res.string.rank_ridgeline)
  map.put("rank_summit", Res.string.rank_summit)
  map.put("rank_switchback", Res.string.rank_switchback)
  map.put("rank_trailhead", Res.string.rank_trailhead)
  map.put("rank_unlocks_ridgeline", Res.string.rank_unlocks_ridgeline)
  map.put("reply_action", Res.string.reply_action)
  map.put("reply_count", Res.string.reply_count)
  map.put("replying_to", Res.string.replying_to)
  map.put("report_comment", Res.string.report_comment)
  map.put("report_topic", Res.string.report_topic)
  map.put("report_under_review", Res.string.report_under_review)
  // Both request_group keys are stored separately even though the two handles share an annotation
  // value; the map is keyed only by these strings.
  map.put("request_group", Res.string.request_group)
  map.put("request_group_title", Res.string.request_group_title)
  map.put("required_field_label", Res.string.required_field_label)
  map.put("resolve", Res.string.resolve)
  // As with the request entries, resolve_discussion and resolve_discussion_title share an
  // annotation value but map to separate keys and spans.
  map.put("resolve_discussion", Res.string.resolve_discussion)
  map.put("resolve_discussion_body", Res.string.resolve_discussion_body)
  map.put("resolve_discussion_title", Res.string.resolve_discussion_title)
  map.put("resolve_message_placeholder", Res.string.resolve_message_placeholder)
  map.put("restrict_user_note_hint", Res.string.restrict_user_note_hint)
  map.put("restrict_user_note_message", Res.string.restrict_user_note_message)
  map.put("restrict_user_note_title", Res.string.restrict_user_note_title)
  map.put("restricted_account_notice", Res.string.restricted_account_notice)
  map.put("retry", Res.string.retry)
  map.put("review_firebase_usage", Res.string.review_firebase_usage)
  map.put("reviewed_no_violation", Res.string.reviewed_no_violation)
  map.put("ridgeline_gate_message", Res.string.ridgeline_gate_message)
  map.put("ridgeline_gate_title", Res.string.ridgeline_gate_title)
  map.put("role_manager", Res.string.role_manager)
  map.put("role_member", Res.string.role_member)
  map.put("role_none", Res.string.role_none)
  map.put("role_restricted", Res.string.role_restricted)
  map.put("role_superadmin", Res.string.role_superadmin)
  map.put("role_user", Res.string.role_user)
  // The save key maps to the 20-byte span, not to the poll_unsaved_save span that shares its
  // annotation value.
  map.put("save", Res.string.save)
  map.put("scla_link_label", Res.string.scla_link_label)
  map.put("scla_title", Res.string.scla_title)
  map.put("search_hint", Res.string.search_hint)
  map.put("section_claimed_properties", Res.string.section_claimed_properties)
  map.put("section_public_directory_address", Res.string.section_public_directory_address)
  map.put("seed_properties_button", Res.string.seed_properties_button)
  map.put("seed_properties_error", Res.string.seed_properties_error)
  map.put("seed_properties_loading", Res.string.seed_properties_loading)
  map.put("seed_properties_success", Res.string.seed_properties_success)
  // The settings key is put first among the settings_ keys, even though its span lies last in the
  // file; map order is unrelated to file offsets.
  map.put("settings", Res.string.settings)
  map.put("settings_delete_account", Res.string.settings_delete_account)
  map.put("settings_notifications", Res.string.settings_notifications)
  map.put("settings_notify_favorite_discussions", Res.string.settings_notify_favorite_discussions)
  // The call is split across two lines only for length. The key still matches the property name
  // exactly.
  map.put("settings_notify_favorite_discussions_hint",
      Res.string.settings_notify_favorite_discussions_hint)
  map.put("settings_notify_group_updates", Res.string.settings_notify_group_updates)
  map.put("settings_notify_group_updates_hint", Res.string.settings_notify_group_updates_hint)
  map.put("settings_notify_likes", Res.string.settings_notify_likes)
  map.put("settings_notify_likes_hint", Res.string.settings_notify_likes_hint)
  map.put("settings_notify_mode_all", Res.string.settings_notify_mode_all)
  map.put("settings_notify_mode_all_hint", Res.string.settings_notify_mode_all_hint)
  map.put("settings_notify_mode_off", Res.string.settings_notify_mode_off)
  map.put("settings_notify_mode_off_hint", Res.string.settings_notify_mode_off_hint)
  map.put("settings_notify_mode_selected", Res.string.settings_notify_mode_selected)
  map.put("settings_notify_newsletter", Res.string.settings_notify_newsletter)
  map.put("settings_notify_newsletter_hint", Res.string.settings_notify_newsletter_hint)
  map.put("settings_update_profile", Res.string.settings_update_profile)
  // This is the last put. A property added above needs its own put here, or a lookup by that name
  // will not find it in the map.
  map.put("share_app", Res.string.share_app)
}
