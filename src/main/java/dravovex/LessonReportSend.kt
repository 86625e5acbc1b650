package dravovex

import androidx.lifecycle.lifecycleScope
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import kotlinx.coroutines.launch

/**
 * Moved from [MultiLambda] (dravovex) index 13: a lesson report sent from another version's LessonActivity. Nothing in the tree creates it; an earlier round had dropped it (leaving a
 * one-line note). The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class LessonReportSend(
    @JvmField val index: Int,
    @JvmField val owner: Any?,
    @JvmField val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? =
        when (index) {
            13 -> {
                val view = owner as LessonActivity
                val lessonId = captured as String
                val reportContent = input as String
                // sendReport runs in the activity's lifecycle scope, so it is cancelled when the
                // activity is destroyed.
                view.lifecycleScope.launch {
                    view.sendReport(lessonId, reportContent)
                }
                Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
}
