/*
 * Turns epoch milliseconds and calendar dates into fixed English text through three
 * kotlinx-datetime formats. Millisecond values are converted through the current system time zone
 * first, so the same value can show a different day or hour on another machine.
 */
package com.belmefen.shared.core

import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

// "Dec 14, 2026"
private val displayDate = LocalDate.Format {
    monthName(MonthNames.ENGLISH_ABBREVIATED); char(' '); day(Padding.NONE); chars(", "); year()
}

// "Dec 14, 2026 3:05 PM"
private val displayDateTime = LocalDateTime.Format {
    // amPmHour runs 1 to 12 without padding, and minute() pads to two digits: 15:05 shows as 3:05
    // PM.
    date(displayDate); char(' '); amPmHour(Padding.NONE); char(':'); minute(); char(' '); amPmMarker("AM", "PM")
}

// "December 2026"
private val monthYear = LocalDate.Format {
    monthName(MonthNames.ENGLISH_FULL); char(' '); year()
}

/**
 * The zone is read on every call, so a change to the system zone applies to the next format.
 */
private fun localDateTime(epochMillis: Long): LocalDateTime =
    Instant.fromEpochMilliseconds(epochMillis).toLocalDateTime(TimeZone.currentSystemDefault())

/** Epoch milliseconds as a date and time in the system time zone. */
fun toDisplayDateTimeString(epochMillis: Long): String = displayDateTime.format(localDateTime(epochMillis))

/**
 * Without this name, the extension and the top-level function would both be static methods taking
 * one long and would clash on the JVM.
 */
@JvmName("displayDateTimeOf")
fun Long.toDisplayDateTimeString(): String = toDisplayDateTimeString(this)

/** Epoch milliseconds as a date in the system time zone. */
fun toDisplayDateString(epochMillis: Long): String = displayDate.format(localDateTime(epochMillis).date)

/**
 * Same JVM name clash as the date-time pair.
 */
@JvmName("displayDateOf")
fun Long.toDisplayDateString(): String = toDisplayDateString(this)

/**
 * Formats the date directly, with no time zone step.
 */
fun LocalDate.toDisplayString(): String = displayDate.format(this)

fun LocalDate.toMonthYearString(): String = monthYear.format(this)
