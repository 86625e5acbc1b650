package alphabet.challenge

import alphabet.lesson.viewmodel.AlphabetLessonCompleteUiModel
import app.base.BaseBindingFragment
import app.gamification3.ActivityType
import app.gamification3.LearningActivity
import app.quiz.ui.ReviewSummaryFragment

/**
 * Builds the learning activity recorded when an alphabet lesson completes: a review for the
 * review summary page, a letter lesson otherwise. correct comes from the summary; total is given
 * by the caller and is null when there is no positive count.
 */
class ChallengeContinuation(
    private val fragment: BaseBindingFragment<*>,
    private val summary: AlphabetLessonCompleteUiModel?,
    private val total: Int?,
) : (String) -> LearningActivity {

    override fun invoke(clientRecordId: String): LearningActivity = LearningActivity(
        type = if (fragment is ReviewSummaryFragment) ActivityType.BCC_REVIEW else ActivityType.BCC_LETTER,
        clientRecordId = clientRecordId,
        lessonKeyId = fragment.lessonViewModel().lessonKeyId,
        correct = summary?.correctCount,
        total = total,
    )
}
