package app.collector

import androidx.lifecycle.viewModelScope
import app.lesson.pronunciation2.PronunciationSuspendBlock
import app.lesson.pronunciation2.LessonPronunciationViewModel
import kotlinx.coroutines.launch

/**
 * Kind 27 of the R8-merged ActionDispatcher, moved here because nothing in the tree creates it (creators of
 * app.collector.ActionDispatcher pass 2, 3, 4, 21, 28 and the lambda constructor's 12): a LessonPronunciationViewModel action whose members
 * are of another version than the tree's LessonPronunciationViewModel. The lines are as they stood there.
 */
class LessonPronunciationViewModelKind27Action(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
                val c = target as LessonPronunciationViewModel
                c.viewModelScope.launch(block = PronunciationSuspendBlock(c, null, 6))
                return Unit
    }
}
