package app.billing.plan

import app.joiner.Joiner
import java.io.IOException

/**
 * Moved from [ClickHandler] (app.billing.plan): Guava's map joiner (appendTo), library code that R8 merged into ClickHandler
 * with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the
 * fields they read and a constructor that sets them.
 */
class MapJoinerAppend {
    val variant: Int
    var target: Any? = null

    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }

    /** Writes the entries as key=value pairs joined by the joiner's separator. */
    @Throws(IOException::class)
    fun appendTo(builder: StringBuilder, iterator: Iterator<*>) {
        val joiner = target as Joiner
        // An empty iterator appends nothing. For example, entries a→1 and b→2 with separator ", "
        // give "a=1, b=2", with no trailing separator.
        if (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            (builder as Appendable).append(Joiner.toText(entry.key))
            (builder as Appendable).append("=")
            (builder as Appendable).append(Joiner.toText(entry.value))
            while (iterator.hasNext()) {
                (builder as Appendable).append(joiner.separator)
                val next = iterator.next() as Map.Entry<*, *>
                (builder as Appendable).append(Joiner.toText(next.key))
                (builder as Appendable).append("=")
                (builder as Appendable).append(Joiner.toText(next.value))
            }
        }
    }
}
