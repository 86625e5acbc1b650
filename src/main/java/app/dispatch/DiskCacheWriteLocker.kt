package app.dispatch

/**
 * Moved from [TaskDispatcher]: Glide's DiskCacheWriteLocker (type 16: releaseLock), a library role that R8 merged into TaskDispatcher and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class DiskCacheWriteLocker {
    @JvmField val type: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    constructor(type: Int) {
        this.type = type
        when (type) {
            16 -> { first = HashMap<String?, d3.b_2>(); second = d3.c_2(0) }
            else -> {}
        }
    }

    /**
     * The count of interested threads is decremented under this instance's lock. At zero the entry
     * leaves the map and is pooled, with at most 10 entries kept. The unlock happens only after
     * that bookkeeping.
     */
    fun releaseLock(safeKey: String?) {
        val apply: d3.b_2
        synchronized(this) {
            val found = (first as HashMap<String?, d3.b_2>)[safeKey]
            v3.f_2.c(found, "Argument must not be null")
            apply = found!!
            // Releasing a key whose count is already 0 throws IllegalStateException.
            check(apply.b > 0) { "Cannot release a lock that is not held, safeKey: $safeKey, interestedThreads: ${apply.b}" }
            apply.b -= 1
            if (apply.b == 0) {
                val b1 = (first as HashMap<String?, d3.b_2>).remove(safeKey)
                check(b1 == apply) { "Removed the wrong lock, expected to remove: $apply, but actually removed: $b1, safeKey: $safeKey" }
                val d3Var = second as d3.c_2
                synchronized(d3Var.a) { if (d3Var.a.size < 10) d3Var.a.offer(b1) }
            }
        }
        apply.a.unlock()
    }
}
