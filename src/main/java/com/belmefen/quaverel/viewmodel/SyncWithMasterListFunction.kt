/*
 * Returns the logical negation of its input, so true yields false.
 */
package com.belmefen.quaverel.viewmodel

internal class SyncWithMasterListFunction {
    operator fun invoke(value: Boolean): Boolean = !value
}
