package app.callback

import androidx.media3.common.TrackGroup
import fg.R0_2
import fg.W_2

/**
 * Moved from [MultiActionTask] (app.callback): d, media3's per-renderer track-selection entry builder (library role). Nothing in the tree creates it for this; an
 * earlier round had dropped it without a note. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class TrackSelectionEntryBuilder(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) {

    fun d(rendererIndex: Int, group: TrackGroup, support: IntArray): R0_2 {
        val locale = target as S0.j_2
        val action = first as String
        val sessionId = second as String
        val builder = W_2.i()
        // One entry is built per track in the group, each paired with the support flag at the same
        // index. support must be at least group.length long.
        for (i in 0 until group.length)
            builder.c(S0.m(rendererIndex, group, i, locale, support[i], action, sessionId))
        val dispatcher = builder.g()
        return dispatcher
    }
}
