package app.callback

import java.util.function.Consumer

/**
 * Moved from [MultiActionTask] (app.callback): accept, a media3 ad-request Consumer (library role). Nothing in the tree creates it for this; an
 * earlier round had dropped it without a note. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class AdRequestInfoConsumer(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        val builder = target as P0.L
        val info = first as P0.E_2
        val adRequest = second as P0.A_2
        (t as P0.M_2).c(builder.a, info, adRequest)
    }
}
