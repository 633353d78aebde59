/*
 * Rebuilds the text piece by piece. Plain text between regex matches is appended as it is, and
 * each match, with trailing punctuation trimmed, is appended inside a URL link annotation whose
 * click passes on the normalised address.
 */
package com.belmefen.shared.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink

// http(s) addresses and bare www. addresses, up to the next whitespace.
private val urlPattern = Regex("""\b(?:https?://|www\.)\S+""", RegexOption.IGNORE_CASE)
// Punctuation that ends a sentence is not taken as part of the address.
private const val TRAILING_PUNCTUATION = ".,;:!?)]}'\""

/**
 * [text] with every web address turned into a link in [linkStyles]. A click reports the address
 * (with https:// added to a bare www. one) to [onLinkClick], which decides whether to open it.
 */
fun linkifyText(
    text: String,
    linkStyles: TextLinkStyles,
    onLinkClick: (String) -> Unit,
): AnnotatedString = buildAnnotatedString {
    // Index of the first character not yet copied.
    var last = 0
    for (match in urlPattern.findAll(text)) {
        val address = match.value.trimEnd { it in TRAILING_PUNCTUATION }
        val start = match.range.first
        append(text, last, start)
        val url = if (address.startsWith("www.", ignoreCase = true)) "https://$address" else address
        withLink(LinkAnnotation.Url(url, linkStyles) { onLinkClick(url) }) { append(address) }
        // Moves past the trimmed address, not the end of the match.
        last = start + address.length
    }
    // Copies the remaining text; when nothing matched, that is the whole text.
    append(text, last, text.length)
}
