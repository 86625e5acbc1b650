package app.lesson.roadmap

import app.callbacks3.ActionCallback
import app.callbacks3.ResultListener
import com.belmevex.heyjapan.activity.practice.QuestionsActivity

/**
 * Kind 26 of the R8-merged app.lesson.roadmap.ActionDispatcher, moved here because nothing in the tree creates it: closes
 * the QuestionsActivity guide, then reports result 3 (the tree's QuestionsActivity has no closeGuide, and ResultListener
 * no onResult(Int)). The lines are as they stood there.
 */
class QuestionsGuideCloseAction(val target: Any?, val payload: Any?) : ActionCallback {
    override fun execute() {
        val activity = target as QuestionsActivity
        val listener = payload as ResultListener
        activity.closeGuide()
        listener.onResult(3)
    }
}
