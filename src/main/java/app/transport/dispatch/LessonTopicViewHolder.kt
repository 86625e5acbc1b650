package app.transport.dispatch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ToolbarBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

/**
 * A row of app.lesson.roadmap.LessonTopicsAdapter (item_lesson_topic): the whole row is the start
 * button (LinearButton root). The binding keeps the views in order: firstView the icon,
 * secondView the title, thirdView the start button, fourthView the lesson count.
 */
class LessonTopicViewHolder private constructor(@JvmField val binding: ToolbarBinding) :
    RecyclerView.ViewHolder(binding.rootView) {

    constructor(parent: ViewGroup) : this(inflate(parent))

    private companion object {
        fun inflate(parent: ViewGroup): ToolbarBinding {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_lesson_topic, parent, false) as LinearButton
            return ToolbarBinding(
                root,
                root.findViewById<android.view.View>(R.id.lesson_topic_icon),
                root.findViewById<android.view.View>(R.id.lesson_topic_title),
                root,
                root.findViewById<android.view.View>(R.id.lesson_topic_count),
                6,
            )
        }
    }
}
