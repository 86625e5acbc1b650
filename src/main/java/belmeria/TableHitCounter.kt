/*
 * Keeps per-table hit counts in an IntArray inside a state flow, bumps them by whole-array
 * replacement, and lets collectors receive each new snapshot.
 */
package belmeria

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Shared data structure, multiple writers possible
internal class TableHitCounter(val counts: MutableStateFlow<IntArray>) : Flow<IntArray> {

    /**
     * Starts with tableCount zero counts.
     */
    constructor(tableCount: Int) : this(MutableStateFlow(IntArray(tableCount)))

    /**
     * Never returns normally, since collecting a state flow does not complete.
     */
    suspend fun collectHits(collector: FlowCollector<IntArray>): Nothing = counts.collect(collector)

    fun recordTableHits(tableIds: Set<Int>) {
        // An empty set publishes nothing.
        if (tableIds.isEmpty()) return
        // Builds a new array and retries until compareAndSet succeeds, so concurrent increments
        // are not lost; ids outside the array's range match no index and are ignored.
        while (true) {
            val old = counts.value
            val new = IntArray(old.size) { tableId ->
                old[tableId] + if (tableId in tableIds) 1 else 0
            }
            if (counts.compareAndSet(old, new)) {
                break
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<IntArray>) {
        counts.collect { collector.emit(it) }
    }
}
