package app.click

import android.view.View
import app.lesson.roadmap.ClickForwarder
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject

/**
 * Kind 17 of the merged app.click.ClickDispatcher (click listeners chosen by kind), moved here beside it:
 * a roadmap test row's click forwarded to ClickForwarder.conversationListener.onListUpdated; its only builder, LessonRoadmapAdapter, is created by nothing. An earlier round (p4, s11) had dropped these lines; they are as they stood in the first commit.
 */
class RoadmapTestRowClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            17 -> {
                val run = target as ClickForwarder
                val item = argument as LessonListJSONObject.Lesson
                run.conversationListener?.let {
                    val builder = StringBuilder()
                    // The counts are joined with no separator, so [3, 12] becomes "312".
                    for (count in item.idsCountList) {
                        builder.append(count)
                    }
                    it.onListUpdated(
                        if (item.isPass) 0 else 1, item.isLock, item.ids, builder.toString(), item.idCountLesson
                    )
                }
            }

        }
    }
}
