/*
 * Checks a phone number in two stages: a pattern limits which characters may appear, then a digit
 * count decides whether the number is a valid ten-digit national number.
 */
package com.belmefen.shared.core

// A North American number: ten digits, or eleven with the leading country code 1. Spaces, dashes,
// dots, parentheses and a leading + are allowed around the digits.
private val phoneChars = Regex("""\+?[\d\s().-]+""")

private fun String.nationalDigits(): String? {
    val digits = filter { it.isDigit() }
    return when {
        digits.length == 10 -> digits
        // "+1 (555) 123-4567" has 11 digits starting with 1, leaving "5551234567".
        digits.length == 11 && digits.startsWith("1") -> digits.substring(1)
        else -> null
    }
}

/**
 * Nine digits, or eleven that do not start with 1, fail even when the characters pass.
 */
fun isValidPhone(phone: String): Boolean = phoneChars.matches(phone.trim()) && phone.nationalDigits() != null

/** "(555) 123-4567" for a valid number; anything else is returned as stored. */
fun formatPhoneForDisplay(phone: String): String {
    // Uses the same two checks as isValidPhone; on failure the input comes back unchanged.
    val d = phone.takeIf { phoneChars.matches(it.trim()) }?.nationalDigits() ?: return phone
    return "(${d.substring(0, 3)}) ${d.substring(3, 6)}-${d.substring(6)}"
}

/**
 * The JVM name keeps this extension from clashing with the String-parameter function.
 */
@JvmName("displayPhoneOf")
fun String.formatPhoneForDisplay(): String = formatPhoneForDisplay(this)
