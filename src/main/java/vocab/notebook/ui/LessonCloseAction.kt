package vocab.notebook.ui

import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity

/**
 * Moved from [BelmeRiaActionInvoker] kinds 24, 25 (nothing in the tree creates them): lesson close, two references to the same LessonActivity.requestClose.
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class LessonCloseAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            24 -> {
                LessonActivity.requestClose(this.receiver as LessonActivity)
                Unit
            }
            25 -> {
                LessonActivity.requestClose(this.receiver as LessonActivity)
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
