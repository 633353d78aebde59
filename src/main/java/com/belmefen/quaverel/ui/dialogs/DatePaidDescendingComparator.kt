package com.belmefen.quaverel.ui.dialogs

import com.belmefen.quaverel.model.DuesPayment

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * Sorts the dues paid by descending date (newest first).
 */
class DatePaidDescendingComparator : Comparator<DuesPayment> {
    /**
     * Arguments are swapped to reverse natural order; compareValues puts null last here, since
     * null counts as smallest.
     */
    override fun compare(a: DuesPayment, b: DuesPayment): Int {
        return compareValues(b.datePaid, a.datePaid)
    }
}
