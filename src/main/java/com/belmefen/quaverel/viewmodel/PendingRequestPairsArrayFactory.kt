/*
 * Supplies a fresh array of nullable pairs, one slot per flow it was given, with every slot
 * starting as null.
 */
package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.Flow

/**
 * Builds an all-null array with one slot per flow in flowArray.
 */
class PendingRequestPairsArrayFactory(private val flowArray: Array<Flow<*>>) :
    () -> Array<Pair<*, *>?> {
    override fun invoke(): Array<Pair<*, *>?> {
        // A new array is made on every call, so no two callers share slots.
        return kotlin.arrayOfNulls<Pair<*, *>>(flowArray.size)
    }
}
