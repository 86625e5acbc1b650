package app.quiz.ui

import alphabet.lesson.viewmodel.AlphabetLessonCompleteUiModel
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

/**
 * Observers of [ReviewSummaryFragment], selected by kind. 0 gets the lesson summary: the button
 * that opens the answer summary page shows only when the lesson had questions. 1 gets the
 * celebrations held for the screen (com.bumptech.glide.UiHelpers.observeCelebrations): while some are pending, back goes
 * through the fragment's own callback, which shows them before leaving.
 */
class ReviewSummaryObserver(private val fragment: ReviewSummaryFragment, private val kind: Int) :
    Observer<Any?>, (Any?) -> Unit {

    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val summary = value as AlphabetLessonCompleteUiModel?
                fragment.binding().retryButton.isVisible = (summary?.totalCount ?: 0) > 0
            }
            1 -> fragment.backPressedCallback.isEnabled = value != null
        }
    }
}
