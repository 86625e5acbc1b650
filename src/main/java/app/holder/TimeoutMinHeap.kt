package app.holder

import app.timing.Timeout

/**
 * Moved from [VariantHolder] (app.holder): a timeout min-heap (siftUp, removeEntry), library code that R8 merged into VariantHolder with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the slots
 * they read.
 */
class TimeoutMinHeap(
    var index: Int,
    payload: Any?,
    val kind: Int,
) {

    var payload: Any? = payload


    @Suppress("UNCHECKED_CAST")
    fun siftUp(k: Int, b: Timeout) {
        var k2 = k
        while (true) {
            // The heap is 1-based. Slot 0 is unused, so reaching parent 0 means k2 is the root.
            val parent = k2 shr 1
            if (parent == 0) break
            val e = (payload as Array<Timeout?>)[parent]!!
            // Times are compared by subtraction so that ordering stays correct if the values wrap
            // around. A tie stops the climb.
            if (b.time - e.time >= 0) break
            e.heapIndex = k2
            (payload as Array<Timeout?>)[k2] = e
            k2 = parent
        }
        (payload as Array<Timeout?>)[k2] = b
        b.heapIndex = k2
    }


    @Suppress("UNCHECKED_CAST")
    fun removeEntry(e: Timeout) {
        val k = e.heapIndex
        // Entries not in the heap carry heapIndex -1, and removing one throws.
        require(k != -1)

        // index is both the entry count and the slot of the last entry, because the heap starts at
        // slot 1.
        val size = index
        val tmp1 = (payload as Array<Timeout?>)[size]!!
        e.heapIndex = -1
        (payload as Array<Timeout?>)[size] = null
        this.index--

        /* e == tmp... easy... in an array-based min- or max-heap, this is the last element */
        if (e === tmp1) return


/*
     *  Patch up partial ordering undermined by the removal of e
     */
        var i: Int = k
        val h = e.time
        // The last entry fills the gap at k, then moves up if it is earlier than the removed
        // entry, or down if it is later.
        val dha = tmp1.time - h

        if (dha == 0L) {
            /* (i.e., e >= tmp and tmp >= e) */
            (payload as Array<Timeout?>)[i] = tmp1
            tmp1.heapIndex = i
        } else if (dha < 0) { /* (i.e., e > tmp) */
            siftUp(i, tmp1)
        } else {
            while (true) {
                val left = i shl 1
                val right = left + 1
                // get the smaller child...
                val n = index
                var child: Timeout =
                    if (right <= n) {
                        val eleft = (payload as Array<Timeout?>)[left]!!
                        val eright = (payload as Array<Timeout?>)[right]!!
                        // On equal times the right child is taken.
                        if (eright.time - eleft.time <= 0) eright else eleft
                    } else {
                        if (left > n) break
                        (payload as Array<Timeout?>)[left]!!
                    }
                // Stop once no child is earlier than the moved entry.
                if (child.time - tmp1.time >= 0) break
                val c = child.heapIndex
                (payload as Array<Timeout?>)[i] = child
                child.heapIndex = i
                i = c
            }
            (payload as Array<Timeout?>)[i] = tmp1
            tmp1.heapIndex = i
        }
    }
}
