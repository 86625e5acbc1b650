/*
 * Runs one callback per caseIndex for LessonSpeakFragment, reading or updating its view model,
 * binding and controllers; every case returns Unit. Cases 0 and 1 do nothing once the answer is
 * checked. Case 1 hands cases 4 and 5 to pronunciationView as its score and text callbacks.
 */
package app.lesson.question2


import app.coroutines.RecognizeEvent
import app.model2.SpeakState

/** Observers and callbacks of [LessonSpeakFragment], chosen by [caseIndex]. */
internal class QuestionCallback(private val owner: LessonSpeakFragment, private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Expects a non-null SpeakState whenever the answer is not yet checked.
                val state = p1 as SpeakState?
                if (owner.viewModel.isAnswerChecked.value != true) {
                    owner.renderSpeakState(state!!)
                }
            }
            1 -> {
                val event = p1 as RecognizeEvent?
                if (owner.viewModel.isAnswerChecked.value != true) {
                    // A null event clears the shown text and the score.
                    if (event == null) {
                        owner.binding.textResult.text = ""
                        owner.showScore(null)
                    } else {
                        val score = event.serverScore
                        val text = event.text
                        // pronunciationView takes over only when tryShow returns false, meaning
                        // the pronunciation controller did not accept the result.
                        if (!owner.pronunciationController.tryShow(text, score, owner::onCoursePronunciationScore)) {
                            owner.binding.textResult.text = text
                            owner.binding.pronunciationView.evaluate(
                                text,
                                score,
                                { QuestionCallback(owner, 4).invoke(it) },
                                { QuestionCallback(owner, 5).invoke(it) },
                            )
                        }
                    }
                }
            }
            2 -> owner.updateButtons(true, true)
            3 -> owner.renderWords()
            4 -> {
                val score = p1 as Int
                owner.showScore(score)
                owner.resultController.setButtonsState(false, true)
            }
            5 -> owner.binding.textResult.text = p1 as String
            6 -> {
                val score = p1 as Int
                owner.showScore(score)
            }
            else -> owner.binding.textResult.text = p1 as String
        }
        return Unit
    }
}
