package callbacks

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexCuratedView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexMyCoursesView

/**
 * The commit callback of the ultimate-lesson hub's course lists (DravoVexStateObserver kinds 4 and 5,
 * which read the shown list before submitting the new one): once the new list is shown, a list whose
 * first course changed scrolls back to its start, so a course added at the top is in view. [kind] 7
 * is the curated list, any other the user's own courses.
 */
class ListCommitCallback(
    private val lessons: List<Any?>,
    private val previous: List<Any?>,
    private val view: Any,
    private val kind: Int,
) : Runnable {

    override fun run() {
        if (lessons.firstOrNull() == previous.firstOrNull()) return
        val list = if (kind == 7) (view as DravoVexCuratedView).binding.listView else (view as DravoVexMyCoursesView).binding.listView
        list.scrollToPosition(0)
    }
}
