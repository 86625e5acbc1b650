package app.quiz.ui

import alphabet.lesson.AlphabetLessonWriteWordRenderState
import extensions.setVisibleOrGone

/**
 * Type 0 renders an AlphabetLessonWriteWordRenderState on the write-word page: the character's
 * strokes go to the writing area and the tip to the note card, which is hidden without one.
 */
internal class WriteWordStateHandler(
    private val fragment: WriteWordFragment,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val state = value as? AlphabetLessonWriteWordRenderState ?: return
                val binding = fragment.requireBinding()
                // Keeps the strokes already written when the same character is rendered again.
                binding.strokeView.setStrokeSvg(state.fullSvg, isDrawing = state.currentStrokeIndex == 0)
                // Writing the whole character moves the lesson on.
                binding.strokeView.setOnComplete { fragment.nextQuestion() }
                binding.cardText.text = state.currentTip.orEmpty()
                binding.cardText.setVisibleOrGone(!state.currentTip.isNullOrBlank())
            }
        }
    }
}
