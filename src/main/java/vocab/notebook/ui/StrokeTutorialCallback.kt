package vocab.notebook.ui

import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView

/**
 * Runs when the stroke-order tutorial started by the writing screen's preview (kind 2) has drawn
 * the whole character: the strokes the user had written before, [completedBefore], are put back,
 * and the view model stops showing the answer.
 */
class StrokeTutorialCallback(
    private val strokeView: StrokeDrawView,
    private val completedBefore: Int,
    private val fragment: BelmeRiaWritingFragment,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        strokeView.clearProgress()
        strokeView.restoreProgress(completedBefore)
        // The view may be gone by the time the tutorial ends; the view model is shared with the
        // activity and still takes the change.
        val vm = fragment.viewModel
        if (!vm.isAnswerShown) return
        vm.isAnswerShown = false
        vm.updateUiState()
    }
}
