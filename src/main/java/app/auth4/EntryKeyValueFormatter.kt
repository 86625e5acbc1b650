package app.auth4

import qp.n_2
import rp.I_2

/**
 * Moved from [DispatchFunction] (app.auth4) the default case: an entry formatted as key:value (the key a String, the value
 * an n_2). Nothing in the tree reaches it (creators pass 19, 21 and 27, and 27 has its own body); an earlier round had dropped
 * it. The lines stand as they stood in the first commit.
 */
class EntryKeyValueFormatter(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (caseIndex) {
            else -> {
        // Formats an entry as key, then ':', then the value's toString. The key must be a String
        // and the value an n_2, or the cast throws.
        val entry = input as Map.Entry<*, *>

                        val key = entry.key as String
                        val value = entry.value as n_2
                        StringBuilder().apply {
                            // The key is written through I_2.a into the same builder, so whatever
                            // that call appends comes before the ':' separator.
                            I_2.a(key, this)
                            append(':')
                            append(value)
                        }.toString()
                    }
        }
    }
}
