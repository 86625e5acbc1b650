package app.dispatch6

import app.lesson.roadmap.ClickForwarder
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject

/**
 * Moved from [CallbackDispatcher] (app.dispatch6): execute kind 4: a pair row of the lesson roadmap (app.lesson.roadmap.ClickForwarder) forwarding a lesson click. Its callers are not in the tree; an earlier round had
 * dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class RoadmapPairRowClick(
    val position: Int,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) {
    fun execute() {
        if (kind == 4) {
            val forwarder = first as ClickForwarder
            val lesson = second as LessonListJSONObject.Lesson
            val listener = forwarder.lessonClickListener
            if (listener != null) {
                // Position 0 reads the first set of flags, any other position the second.
                val open = if (position == 0) forwarder.firstOpen else forwarder.secondOpen
                if (open) {
                    listener.onLessonClick(
                        lesson.getIdCountLesson(),
                        lesson.getId(),
                        lesson.getKeyId(),
                        lesson.getLessonName(),
                        lesson.getCurrentUnit(),
                        if (position == 0) forwarder.firstState else forwarder.secondState,
                        lesson.getLinkData() ?: "",
                        lesson.getVersion(),
                        lesson.getTagFree(),
                        lesson.getType(),
                        lesson.getBackground()
                    )
                } else {
                    // A closed lesson still reports a click, but with placeholders (-1, empty
                    // strings, 0); state, free tag, type and background are still the real ones.
                    listener.onLessonClick(
                        -1,
                        "",
                        "",
                        "",
                        0,
                        if (position == 0) forwarder.firstState else forwarder.secondState,
                        "",
                        -1,
                        lesson.getTagFree(),
                        lesson.getType(),
                        lesson.getBackground()
                    )
                }
            }
            return
        }
    }
}
