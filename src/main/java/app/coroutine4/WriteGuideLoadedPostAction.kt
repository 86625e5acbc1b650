package app.coroutine4

import app.alphabet.lesson2.StudyHomeFragment
import app.quiz.ui.WriteGuideFragment

/**
 * Moved from app.coroutine4.ActionLambda kind 21: WriteGuideFragment's one-time post of its loaded runnable
 * (app.alphabet.lesson2.StudyHomeFragment kind 1, in no file). Nothing in the tree creates ActionLambda with 21.
 * The lines are as they stood there.
 */
class WriteGuideLoadedPostAction(
    val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return run {
                val panel = target as WriteGuideFragment
                // loaded is set even when the view is null, so in that case nothing is posted and
                // later calls do nothing.
                if (!panel.loaded) {
                    panel.loaded = true
                    val v = panel.view
                    if (v != null) {
                        v.post(StudyHomeFragment(panel, 1))
                    }
                }
                Unit
        }
    }
}
