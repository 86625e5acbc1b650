package app.transport.dispatch

import com.belmevex.heyjapan.view.view_custom.alphabet.LessonReviewItemView

/**
 * Kind 4 of the R8-merged TaskDispatcher, moved here because nothing in the tree creates it: a
 * LessonReviewItemView action (LessonReviewItemView is in no file). The lines are as they stood there.
 */
class LessonReviewItemViewAction(
    val target: Any,
) : app.callbacks3.ActionCallback {
    override fun execute() {
            target as LessonReviewItemView
    }
}
