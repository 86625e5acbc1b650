/*
 * Builds the summary's numbered answer buttons and handles taps on them. Type 0 takes the
 * AnsweredQuestion list, clears answerContainer and adds one NumberedButtonView per answer, each
 * wired to a type-1 callback. Type 1 takes the tapped page index as a string and logs a click
 * event. It then turns on pager swiping and switches the lesson into review mode. On the first
 * jump it saves the full page list, narrows pagesLive and strokeItemsLive to the question pages,
 * and selects the page. Later jumps only select the page.
 */
package app.quiz.ui


import alphabet.lesson.viewmodel.AnsweredQuestion
import app.alphabet.lesson.ExerciseType
import app.quiz.ui2.NumberedButtonView
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity

class SummaryItemCallback(
    private val fragment: LessonSummaryFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                (value as List<AnsweredQuestion>).let { answers ->
                    fragment.binding().answerContainer.removeAllViews()
                    // Because the container is cleared first, each emission replaces the buttons
                    // instead of adding to them.
                    answers.forEachIndexed { i, answer ->
                        val view = NumberedButtonView(fragment.requireContext(), SummaryItemCallback(fragment, 1))
                        // The number is the 1-based position in the list, while the text is the
                        // answer's pageIndex; the third answer, on page 7, gets 3 and "7".
                        val questionIndex = i + 1
                        val numDisplay = answer.pageIndex.toString()
                        view.bindQuestion(questionIndex, numDisplay, answer.correct)
                        fragment.binding().answerContainer.addView(view)
                    }
                }
            }

            else -> {
                val pageIndexStr = value as String
                // A value that is not an integer is ignored, so nothing is logged or changed.
                val pageIndex = pageIndexStr.toIntOrNull()
                if (pageIndex != null) {
                    fragment.lessonNavigator?.let { navigator ->
                        val activity = navigator as AlphabetLessonActivity
                        val answer = activity.viewModel.findAnswer(pageIndex)
                        // status is "Skip" when findAnswer returns null for the page, otherwise
                        // "True" or "False" from answer.correct.
                        val isCorrect = when {
                            answer == null -> "Skip"
                            answer.correct -> "True"
                            else -> "False"
                        }
                        val analyticsTracker = activity.analyticsTracker
                        val vm = activity.viewModel
                        analyticsTracker.logEvent(
                            "alphabet_lesson_review_summary_item_click",
                            mapOf(
                                "lesson_id" to vm.lessonId,
                                "character_type" to vm.script.key,
                                "character_text" to vm.getDisplayText(pageIndex),
                                "question_id" to vm.getPathSymbol(pageIndex),
                                "status" to isCorrect
                            )
                        )
                        (activity.binding.pager as ViewPager2).isUserInputEnabled = true
                        val element = activity.viewModel
                        val pagesLive = element.pagesLive
                        // loadingLive is the review-mode flag (the activity's back press returns to the summary
                        // while it is set).
                        val reviewModeLive = element.loadingLive
                        // On the first review jump, keep the full page list and show only the question pages
                        if (reviewModeLive.value != true) {
                            // The flag is set before the lists change, and only this first jump
                            // saves originalPages.
                            reviewModeLive.value = true
                            // toList makes a copy of the page list before pagesLive is replaced;
                            // originalPages is null if pagesLive had no value.
                            element.originalPages = pagesLive.value?.toList()
                            val pages = pagesLive.value
                            if (pages != null) {
                                // Keeps only question pages other than REVIEW_SUMMARY: a
                                // non-question page, two question pages and the summary page leave
                                // just the two question pages.
                                val reviewPages = pages.filter {
                                    !it.kind.isNonQuestion() && it.kind != ExerciseType.REVIEW_SUMMARY
                                }
                                pagesLive.value = reviewPages
                                // strokeItemsLive is rebuilt from the same filtered list, one item
                                // per page in the same order as pagesLive.
                                element.strokeItemsLive.value = reviewPages.map { element.toStrokeItem(it) }
                                // Selection is requested after both lists are replaced, and
                                // pageIndex is passed unchanged, here and on later jumps.
                                element.onReviewPageSelected(pageIndex)
                            }
                        } else {
                            element.onReviewPageSelected(pageIndex)
                        }
                    }
                }
            }
        }
    }
}
