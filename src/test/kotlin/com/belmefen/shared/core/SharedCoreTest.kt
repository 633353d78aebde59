/*
 * Checks the shared text helpers on fixed inputs: CSV parsing, phone validation and display
 * formatting, and date formatting across a year boundary.
 */
package com.belmefen.shared.core

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

class SharedCoreTest {

    @Test
    fun csvQuotedFields() {
        // Worked case: doubled quotes inside quotes become one, a quoted newline stays in the
        // field, CRLF and LF both end rows, empty and empty quoted fields both give "", and the
        // trailing newline adds no empty row.
        val rows = "\"Doe, Jane\",\"say \"\"hi\"\"\",x\r\n\"two\nlines\",,\"\"\n".parseCsv()
        assertEquals(listOf(listOf("Doe, Jane", "say \"hi\"", "x"), listOf("two\nlines", "", "")), rows)
        assertEquals(listOf(listOf("a", "b"), listOf("c")), "a,b\nc".parseCsv())
    }

    @Test
    fun phoneValidationAndFormatting() {
        assertTrue(isValidPhone("555-123-4567"))
        // Spaces, +1, parentheses and dots are accepted, while 7 digits, 11 digits starting with
        // 2, and letters are rejected.
        assertTrue(isValidPhone(" +1 (555) 123.4567 "))
        assertFalse(isValidPhone("555-1234"))
        assertFalse(isValidPhone("2 555 123 4567"))
        assertFalse(isValidPhone("555-CALL-NOW"))
        assertEquals("(555) 123-4567", formatPhoneForDisplay("5551234567"))
        assertEquals("(555) 123-4567", "+1 555 123 4567".formatPhoneForDisplay())
        // Input without 10 digits comes back unchanged.
        assertEquals("12345", formatPhoneForDisplay("12345"))
    }

    @Test
    fun datesAcrossYearBoundary() {
        fun millis(y: Int, m: Int, d: Int, h: Int, min: Int) =
            LocalDateTime(y, m, d, h, min).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
        assertEquals("Dec 31, 2026 11:59 PM", millis(2026, 12, 31, 23, 59).toDisplayDateTimeString())
        assertEquals("Jan 1, 2027 12:00 AM", toDisplayDateTimeString(millis(2027, 1, 1, 0, 0)))
        assertEquals("Jan 1, 2027 12:05 PM", toDisplayDateTimeString(millis(2027, 1, 1, 12, 5)))
        assertEquals("Dec 31, 2026", toDisplayDateString(millis(2026, 12, 31, 23, 59)))
        assertEquals("Jan 1, 2027", millis(2027, 1, 1, 0, 0).toDisplayDateString())
        assertEquals("Mar 15, 2021", LocalDate(2021, 3, 15).toDisplayString())
        assertEquals("December 2026", LocalDate(2026, 12, 31).toMonthYearString())
        assertEquals("January 2027", LocalDate(2027, 1, 1).toMonthYearString())
    }
}
