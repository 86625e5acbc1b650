package app.billing.plan

/**
 * The companion checkEmpty of the R8-merged CallbackBridge, moved here because nothing in the tree
 * calls it: a library's "throw on a non-empty list" helper building its exception through the
 * obfuscated D3.U3_2.h. The lines are as they stood there.
 */
class ListEmptyCheck {
    companion object {
        @JvmStatic
        fun checkEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                // Throws as soon as the list holds any element; an empty list returns normally.
                throw D3.U3_2.h(iterator)
            }
        }
    }
}
