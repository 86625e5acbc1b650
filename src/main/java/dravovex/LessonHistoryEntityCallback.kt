package dravovex

import app.lesson.model2.LessonHistoryEntity
import app.lesson4.MultiRoleHolder

/**
 * Moved from [MultiLambda] (dravovex) index 7: a library callback over R8 names on a MultiRoleHolder's lesson-history entity. Nothing in the tree creates it; an earlier round had dropped it (leaving a
 * one-line note). The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class LessonHistoryEntityCallback(
    @JvmField val index: Int,
    @JvmField val owner: Any?,
    @JvmField val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? =
        when (index) {
            7 -> {
                val view = owner as MultiRoleHolder
                val entity = captured as LessonHistoryEntity
                val connection = input as Z1.a_2
                (view.secondary as Pa.g_2).m(connection, entity)
            }
            else -> throw IllegalArgumentException("index $index")
        }
}
