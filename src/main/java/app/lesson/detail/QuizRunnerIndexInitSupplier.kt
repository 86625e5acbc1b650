package app.lesson.detail

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView

/**
 * Kind 9 of the R8-merged app.lesson.detail.ValueSupplier, moved here because nothing in the tree creates it: a bare read of
 * BelmeRiaQuizRunnerView.INITIAL_INDEX (class initialisation only; the tree's view has no such constant).
 * The lines are as they stood there.
 */
class QuizRunnerIndexInitSupplier : () -> Any? {
    override fun invoke(): Any? {
        val y = BelmeRiaQuizRunnerView.INITIAL_INDEX
        return Unit
    }
}
