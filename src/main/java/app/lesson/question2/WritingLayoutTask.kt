/*
 * Runs flow and layout steps for LessonQuestionKind11Fragment, chosen by kind. Kind 0 advances the
 * writing question: it moves resultLiveData to the first cached result not yet done. When none is
 * left, it reports the question as answered correctly with the finished texts. Kind 1 posts a
 * UiTask built from the current binding, and any other kind sizes binding.n as a square that fits
 * the screen.
 */
package app.lesson.question2

import app.model2.QuestionAnswered
import app.functions2.UiTask

internal class WritingLayoutTask(private val owner: LessonQuestionKind11Fragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // done == false matches only results whose stroke data is present and not done. A
                // result with null answerStrokeData is neither picked here nor counted in the
                // texts below, and a null cachedResults goes straight to the report.
                val unDrawn = owner.viewModel6.cachedResults?.firstOrNull { it.answerStrokeData?.done == false }
                if (unDrawn != null) {
                    owner.viewModel6.resultLiveData.value = unDrawn
                } else {
                    // No unfinished answer left: report the question as answered
                    val q = owner.question
                    if (q != null) {
                        val drawnTexts = owner.viewModel6.cachedResults
                            ?.filter { it.answerStrokeData?.done == true }
                            ?.map { it.text.orEmpty() }
                            ?: emptyList()

                        val qa = QuestionAnswered(
                            questionId = q.questionId,
                            questionKind = q.kind,
                            userAnswered = drawnTexts,
                            correct = true
                        )
                        // This is the same report as the skip action in WritingActionTask, except
                        // that correct is true. A null question sends nothing.
                        owner.questionListener?.onQuestionAnswered(q.questionId, true, q.explain?.kanji, q.explain?.kana, q.explain?.romaji, q.explain?.mean, null, qa)
                    }
                }
            }
            1 -> {
                // Nothing is posted once _binding is null.
                owner._binding?.let { b ->
                    b.m.post(UiTask(b, 12))
                }
            }
            else -> {
                // isAdded guards the resources and binding reads below.
                if (owner.isAdded) {
                    // Width stays 0 when reading it throws or the view has not been laid out yet,
                    // and a width of 0 skips the resize.
                    var currentWidth = 0
                    try {
                        currentWidth = owner.binding.n.width
                    } catch (e: Exception) {
                        // Width stays 0 when the view cannot be read
                    }
                    if (currentWidth != 0) {
                        val screenHeight = owner.resources.displayMetrics.heightPixels
                        val maxSize = screenHeight / 2
                        // The side is the smaller of the current width and half the screen height.
                        // Width 1080 with height 1600 gives 800; with height 2400 it gives 1080.
                        val targetSize = minOf(currentWidth, maxSize)

                        owner.binding.n.layoutParams = owner.binding.n.layoutParams.apply {
                            width = targetSize
                            height = targetSize
                        }
                    }
                }
            }
        }
    }
}
