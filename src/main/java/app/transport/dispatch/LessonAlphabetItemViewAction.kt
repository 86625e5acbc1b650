package app.transport.dispatch

import com.belmevex.heyjapan.view.view_custom.alphabet.LessonAlphabetItemView

/**
 * Kind 3 of the R8-merged TaskDispatcher, moved here because nothing in the tree creates it: a
 * LessonAlphabetItemView action (LessonAlphabetItemView is in no file). The lines are as they stood there.
 */
class LessonAlphabetItemViewAction(
    val target: Any,
) : app.callbacks3.ActionCallback {
    override fun execute() {
            target as LessonAlphabetItemView
    }
}
