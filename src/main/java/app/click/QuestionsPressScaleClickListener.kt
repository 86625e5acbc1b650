package app.click

import android.view.View
import anim.PressAnimator
import app.lesson.roadmap.ActionDispatcher as RoadmapActionDispatcher
import com.belmevex.heyjapan.activity.practice.QuestionsActivity
import popup.ActionPopup

/**
 * Kind 27 of the merged app.click.ClickDispatcher (click listeners chosen by kind), moved here beside it:
 * QuestionsActivity's press-scale click through RoadmapActionDispatcher kind 26; nothing builds kind 27. An earlier round (p4, s11) had dropped these lines; they are as they stood in the first commit.
 */
class QuestionsPressScaleClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            27 -> {
                val activity = target as QuestionsActivity
                val action = argument as ActionPopup
                PressAnimator.animatePressScale(view, RoadmapActionDispatcher(26, activity, action), 0.96f)
            }

        }
    }
}
