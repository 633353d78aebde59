/*
 * Passes every comparison of integers straight to the wrapped comparator.
 */
package com.belmefen.quaverel.viewmodel

private class SectionComparator(private val comparator: Comparator<Int>) : Comparator<Int> {
    override fun compare(a: Int, b: Int): Int = comparator.compare(a, b)
}
