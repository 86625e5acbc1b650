package app.quiz.ui

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity

/**
 * Deferred end of the review-complete screen, run when the launched screen returns: kind 0 quits
 * the lesson, kind 1 continues, which finishes with a result for the caller.
 */
class PendingCompleteAction(val fragment: ReviewSummaryFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        val activity = fragment.navigator as? AlphabetLessonActivity ?: return
        if (kind == 1) {
            // Set before finish so the activity knows to return a result.
            activity.shouldReturnResult = true
        }
        activity.finish()
    }
}
