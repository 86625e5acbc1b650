/*
 * Holds the callbacks for LessonSpeakFragment2, chosen by kind. Kind 0 restyles the record button
 * when recording starts or stops, and kinds 1 and 2 apply question state and pronunciation results
 * only outside review mode. Kind 3 finishes the attempt, kind 4 shows the sentence hint, kind 5
 * shows a score and stops the recorder, and kinds 6 and up show a score or recognized text. Kind 2
 * passes kind-5 and kind-6 instances to the pronunciation view as its score and text callbacks.
 */
package app.lesson.question2

import android.support.v4.media.session.ShapeBackgrounds
import app.lesson.model.QuestionState
import app.lesson.pronunciation.PronunciationResult
import app.util5.AppUtils
import kotlin.jvm.functions.Function1

final class QuestionCallbacks(private val owner: LessonSpeakFragment2, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val recording = p1 as Boolean
                // Without a context the button styling is skipped, but updateButtons still runs.
                owner.context?.let { ctx ->
                    val attr = if (recording) 2130968588 else 2130968771
                    val resId = AppUtils.resolveThemeAttrData(attr, ctx)
                    owner.binding.recordButton.background = ShapeBackgrounds.solid(owner.context, resId, null, null, null, null, 124)

                    val tintAttr = if (recording) 2130968584 else 2130968767
                    val tintColor = AppUtils.resolveThemeAttrData(tintAttr, ctx)
                    owner.binding.recordButton.setColorFilter(tintColor)
                }
                owner.updateButtons()
            }
            1 -> {
                val state = p1 as QuestionState
                if (owner.lessonViewModel.isReviewMode.value != true) owner.applyState(state)
                return Unit
            }
            2 -> {
                val shown = p1 as PronunciationResult?
                if (owner.lessonViewModel.isReviewMode.value == true) return Unit
                // A null result clears the recognized text and the score.
                if (shown == null) {
                    owner.binding.textRecognized.text = ""
                    owner.showScore(null)
                } else {
                    val score = shown.serverScore
                    val text = shown.text

                    // The pronunciation controller gets the first chance to show the result; only
                    // if tryShow returns false are the text and the pronunciation view bound here.
                    if (!owner.pronunciationController.tryShow(text, score, owner::onCoursePronunciationScore)) {
                        owner.binding.textRecognized.text = text
                        owner.binding.pronunciationView.bindScore(
                            text,
                            score,
                            QuestionCallbacks(owner, 5),
                            QuestionCallbacks(owner, 6)
                        )
                    }
                }
                return Unit
            }
            3 -> {
                owner.finishAttempt(true, true)
            }
            4 -> {
                owner.showSentenceHint()
            }
            5 -> {
                // Unlike kind 7, this kind also stops the recorder after showing the score.
                val score = p1 as Int
                owner.showScore(score)
                owner.recorder.stop(false, true)
            }
            6 -> {
                val text = p1 as String
                owner.binding.textRecognized.text = text
            }
            7 -> {
                val score = p1 as Int
                owner.showScore(score)
            }
            else -> {
                // Every kind above 7 sets the recognized text, the same as kind 6.
                val text = p1 as String
                owner.binding.textRecognized.text = text
            }
        }
        return Unit
    }
}
