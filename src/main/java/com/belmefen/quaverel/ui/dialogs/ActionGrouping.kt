/*
 * Lets engagement records be grouped by their action with Kotlin's Grouping operations, such as
 * counting records per action.
 */
package com.belmefen.quaverel.ui.dialogs

import com.belmefen.quaverel.model.EngagementAction
import com.belmefen.quaverel.model.EngagementRecord

private class ActionGrouping(private val records: Iterable<EngagementRecord>)
    : Grouping<EngagementRecord, EngagementAction> {
    /**
     * A fresh iterator is returned on each call, so the grouping can be aggregated again if
     * records can be re-iterated.
     */
    override fun sourceIterator(): Iterator<EngagementRecord> {
        return records.iterator()
    }

    override fun keyOf(
        element: EngagementRecord
    ): EngagementAction = element.action
}
