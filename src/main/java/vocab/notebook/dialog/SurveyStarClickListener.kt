package vocab.notebook.dialog

import android.view.View
import app.sale2.MathUtils

/** Moved from [AdapterCallback] kind 0 (nothing creates it): the survey sheet's star tap. */
class SurveyStarClickListener(
    val target: Any,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(
        view: View,
    ) {
                val surveyController = (target as BelmeRiaSurveyDoneSheet).surveyController
                // Index is zero-based and stars start at 1, so index 0 gives one star. The clamp
                // keeps the value in 1..5 for any index.
                val st = index + 1
                val state = surveyController.uiState
                // Taps are ignored while a submission is in progress.
                if (!state.value.submitting) {
                    // This retry loop re-reads the state until compareAndSet succeeds, so a
                    // concurrent update to other fields is not overwritten.
                    while (true) {
                        val value = state.value
                        if (state.compareAndSet(value, value.copy(stars = MathUtils.clamp(st, 1, 5)))) {
                            break
                        }
                    }
                }
                return
    }
}
