/*
 * Reads the text in one pass, using a quote flag to close fields at commas and rows at line
 * breaks.
 */
package com.belmefen.shared.core

/**
 * Splits CSV text into rows of fields. A quoted field may hold commas, line breaks and `""` for a
 * quote. Rows end at `\n` or `\r\n`; a final line break adds no empty row.
 */
fun String.parseCsv(): List<List<String>> {
    val rows = mutableListOf<List<String>>()
    var row = mutableListOf<String>()
    val field = StringBuilder()
    var inQuotes = false
    var i = 0
    while (i < length) {
        val c = this[i]
        when {
            // A doubled quote adds one quote, and the extra i++ skips its second half.
            inQuotes && c == '"' && getOrNull(i + 1) == '"' -> { field.append('"'); i++ }
            // Quotes toggle even mid-field: a"b,c"d yields the single field ab,cd.
            c == '"' -> inQuotes = !inQuotes
            inQuotes -> field.append(c)
            c == ',' -> { row.add(field.toString()); field.clear() }
            // A lone \r is not skipped; it falls through to else and stays in the field.
            c == '\r' && getOrNull(i + 1) == '\n' -> {}
            c == '\n' -> { row.add(field.toString()); field.clear(); rows.add(row); row = mutableListOf() }
            else -> field.append(c)
        }
        i++
    }
    // Flushes the last row. Empty input returns no rows, and "a," gives ["a", ""].
    if (field.isNotEmpty() || row.isNotEmpty()) {
        row.add(field.toString())
        rows.add(row)
    }
    return rows
}
