/*
 * Builds a one-argument callback bound to an AlphaChallengeViewModel, used as a page with a
 * LessonQuestionKind11Binding, whose mode decides how the argument is read. Mode 1 stores a tapped
 * AnswerItem as viewModel.selectedAnswer. Mode 0 takes the selected item, or null, and rebuilds
 * the word chips so the selected one is highlighted and not clickable. The other chips send their
 * item to a mode-1 binder. It then loads the item's stroke data into the writing view, using the
 * AI feedback when feedback is visible and otherwise the item's done flag plus a once-per-step
 * analytics event. Any other mode reads a Boolean handwriting flag and updates the stroke view and
 * toggle icon.
 */
package app.lesson.question2

import android.os.SystemClock
import android.view.ViewGroup
import app.dimension.dpToPixels
import app.quiz.ui2.WordChoiceView
import app.model2.AnswerItem
import app.model2.QuestionKind
import app.util5.AppUtils.resolveThemeAttrData
import app.ui.binding.LessonQuestionKind11Binding

class LessonQuestionBinder(private val mode: Int, private val fragment: AlphaChallengeViewModel) :
    Function1<Any?, Unit> {
    override operator fun invoke(o: Any?) {
        when (mode) {
            0, 1 -> {
                if (mode == 1) {
                    // The cast is non-null, so mode 1 needs an AnswerItem, while mode 0 also
                    // accepts null.
                    fragment.viewModel.selectedAnswer.value = o as AnswerItem
                } else {
                    val item = o as AnswerItem?
                    fragment.run {
                        // Assumes the page is inflated with the kind-11 layout, or the cast
                        // throws.
                        val binding = this.binding as LessonQuestionKind11Binding
                        val displayState = lessonViewModel.settingDisplay.value
                        // A tap goes through a mode-1 binder, which only writes selectedAnswer and
                        // does not rebuild the chips itself.
                        val onCharacterResetListener = LessonQuestionBinder(1, this)
                        val answerItems = viewModel.answerItems

                        binding.wordListView.binding.run {
                            // Every call clears the chips and makes new ones, so earlier click
                            // actions are dropped with them.
                            flowLayout.removeAllViews()

                            // With a null item no chip matches, so all chips stay clickable.
                            val activeId = item?.answerId
                            answerItems?.forEach { answerItem ->
                                val wordView = WordChoiceView(binding.wordListView.context).apply {

                                    var isAnswerSelected =
                                        activeId == answerItem.answerId
                                    val isDrawAnswer = answerItem.answerStrokeData?.done == true
                                    val textButton = this.binding.textButton
                                    val visibleAction = this.binding.clickArea
                                    val text = answerItem.text.orEmpty()
                                    textButton.text = text

                                    if (isAnswerSelected) {
                                        setCardBackgroundColor(
                                            resolveThemeAttrData(
                                                2130968583, context
                                            )
                                        )
                                        textButton.setTextColor(
                                            resolveThemeAttrData(
                                                2130969143, context
                                            )
                                        )
                                        // The selected chip loses its click action, so tapping it
                                        // again does nothing.
                                        visibleAction.setClickAction(null)

                                    } else {
                                        val strokeTextColor = resolveThemeAttrData(
                                            2130970270, context
                                        )

                                        var textColor = resolveThemeAttrData(
                                            2130969143, context
                                        )

                                        // Unselected chips get one text colour when the answer's
                                        // stroke is finished and another when it is not.
                                        if (!isDrawAnswer) {
                                            textColor = resolveThemeAttrData(
                                                2130969142, context
                                            )
                                        }
                                        setCardBackgroundColor(strokeTextColor)
                                        textButton.setTextColor(textColor)
                                        visibleAction.setClickAction {
                                            onCharacterResetListener(answerItem)
                                        }
                                    }

                                    setDisplayState(displayState)

                                }.also {
                                    it.layoutParams = ViewGroup.MarginLayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        // Each chip gets a 2 dp margin on both sides.
                                        val m = dpToPixels(2, binding.wordListView.context).toInt()
                                        marginStart = m
                                        marginEnd = m
                                    }
                                }

                                flowLayout.addView(wordView)
                            }
                        }

                    }
                    // Without an item or stroke data, the writing view is left as it was.
                    item?.answerStrokeData?.let { data ->
                        val svgStrokeData = data.strokeSvg

                        if (fragment.lessonViewModel.isFeedbackVisible.value == true) {
                            val answered =
                                fragment.lessonViewModel.aiFeedbacks.value?.find {
                                    it.questionId == fragment.question?.questionId
                                }

                            // True only when this question's feedback has a userAnswerId
                            // containing the item's text, and false when no feedback matches.
                            val isAnswered = answered?.userAnswerId?.contains(item.text) == true
                            val writeStrokeView = (fragment.binding as LessonQuestionKind11Binding).writeStrokeView
                            // The drawing is cleared before the new data is loaded so that old
                            // strokes do not show with the feedback, and isForceClear is set
                            // afterwards.
                            writeStrokeView.pendingStroke = null
                            val strokeDrawView = writeStrokeView.strokeDrawView
                            strokeDrawView.strokes.clear()
                            strokeDrawView.currentPath = null
                            strokeDrawView.resetDrawing()
                            strokeDrawView.invalidate()
                            (fragment.binding as LessonQuestionKind11Binding).writeStrokeView.setStrokeData(
                                svgStrokeData ?: "",
                                isAnswered
                            )
                            (fragment.binding as LessonQuestionKind11Binding).writeStrokeView.strokeDrawView.isForceClear = true
                        } else {
                            (fragment.binding as LessonQuestionKind11Binding).writeStrokeView.setStrokeData(
                                svgStrokeData ?: "",
                                data.done
                            )
                            // This answer id and the question id together form the key for the
                            // writing step.
                            val wsId = item.answerId

                            fragment.question?.takeIf { fragment.lessonViewModel.isFeedbackVisible.value != true }?.let { q ->
                                val kind = QuestionKind.fromCode(q.kind)
                                // Only these two kinds log writing steps.
                                if (kind == QuestionKind.KIND_7 || kind == QuestionKind.KIND_11) {
                                    q.questionId?.let { uid ->
                                        val st = "$uid:$wsId"
                                        // Log each writing step only once
                                        if (st != fragment.currentWritingStepKey) {
                                            // The logged text comes from selectedAnswer, not from
                                            // the item passed in.
                                            val exp =
                                                fragment.viewModel.selectedAnswer.value?.text.orEmpty()
                                            // With empty text the key is not stored, so a later
                                            // call for the same step can still log it.
                                            if (exp.isNotEmpty()) {
                                                // The step's timer and counters are reset here, so
                                                // they count from this view of the step.
                                                fragment.currentWritingStepKey = st
                                                fragment.writingStepStartedAt = SystemClock.elapsedRealtime()
                                                fragment.writingStrokeCount = 0
                                                fragment.writingStepFinished = false
                                                fragment.writingErrorCount = 0
                                                fragment.analyticsViewModel.analytics.logEvent(
                                                    "writing_step_view", mapOf(
                                                        "character_text" to exp,
                                                        "character_type" to AlphaChallengeViewModel.characterTypeOf(
                                                            exp
                                                        ),
                                                        "lesson_id" to fragment.lessonViewModel.lessonId,
                                                        "unit_number" to
                                                                fragment.lessonViewModel.unitNumber.toString(),
                                                        "question_id" to uid,
                                                        "question_kind" to kind.value
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
            else -> {
                val isHandwriteMode = o as Boolean
                fragment.run {
                    val binding = this.binding as LessonQuestionKind11Binding
                    binding.writeStrokeView.setHandwriteMode(isHandwriteMode)
                    val viewModel = lessonViewModel
                    // The icon follows lessonViewModel.isHandwriteMode, not the flag that was
                    // passed in.
                    val iconResId =
                        if (viewModel.isHandwriteMode.value == true) 2131231546
                        else 2131231545
                    binding.handwriteModeButton.setImageResource(iconResId)
                }

            }
        }
    }
}
