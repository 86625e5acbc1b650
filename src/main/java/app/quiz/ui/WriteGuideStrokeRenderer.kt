package app.quiz.ui

import alphabet.lesson.AlphabetLessonWriteGuideRenderState
import app.coroutine4.ActionLambda
import app.ui.binding.WriteGuideBinding

/**
 * Kind 5 of app.quiz.ui.CallbackDispatcher (WriteGuideFragment's stroke views render), moved here: nothing in the tree constructs
 * app.quiz.ui.CallbackDispatcher with kind 5 (created kinds: 6, 8, 9, 10). The lines are as they stood there.
 */
class WriteGuideStrokeRenderer(
    val target: Any?,
    val kind: Int = 5
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            5 -> {
                val fragment = target as WriteGuideFragment
                val state = arg as AlphabetLessonWriteGuideRenderState
                val displaySvg = state.displaySvg
                val quizSvg = state.quizSvg
                val fragBinding = (fragment.binding as WriteGuideBinding)
                if (displaySvg != null && displaySvg != fragment.character) {
                    fragment.character = displaySvg
                    fragBinding.displayStrokeView.setStrokeSvg(displaySvg)
                    fragBinding.displayStrokeView.setHintVisible(false)
                    fragBinding.displayStrokeView.busy = true
                    fragBinding.displayStrokeView.post(StudyHomeFragment(fragment, 0))
                } else if (displaySvg == null) {
                    fragBinding.displayStrokeView.setHintVisible(false)
                    fragBinding.displayStrokeView.busy = true
                }
                // svgUrl holds the last quiz SVG. The view is reloaded and rebound only on change.
                if (quizSvg != null && quizSvg != fragment.svgUrl) {
                    fragment.svgUrl = quizSvg
                    fragBinding.quizStrokeView.setStrokeSvg(quizSvg)
                    fragBinding.quizStrokeView.setHintVisible(true)
                    fragBinding.quizStrokeView.setOnComplete(
                        ActionLambda(
                            fragment,
                            21
                        )
                    )
                }
                return Unit
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
