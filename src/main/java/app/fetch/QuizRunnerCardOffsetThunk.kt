package app.fetch

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView

/**
 * Moved from [ThunkDispatcher] kind 1 (nothing in the tree creates it): sets the quiz runner view's card offset to 133.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class QuizRunnerCardOffsetThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            run { (target as BelmeRiaQuizRunnerView).cardOffset = 133f; Unit }
}
