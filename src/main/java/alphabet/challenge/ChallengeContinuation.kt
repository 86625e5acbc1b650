package alphabet.challenge

import alphabet.lesson.viewmodel.AlphabetLessonCompleteUiModel
import app.base.BaseBindingFragment
import app.gamification3.ActivityType
import app.gamification3.LearningActivity
import app.platinum.PlatinumPopupObserver
import app.quiz.ui.ReviewSummaryFragment
import app.tracking.Holder
import app.ui.dialog.ZoomDialog

/**
 * Builds the learning activity recorded when an alphabet lesson completes: a review for the
 * review summary page, a letter lesson otherwise. correct comes from the summary; total is given
 * by the caller and is null when there is no positive count.
 *
 * Two classes stand under this name: the Platinum expiry popup's sheet callback (kind 1, which
 * PlatinumPopupObserver hands every popup it shows) is built with the observer, its dialog and
 * the popup's callback holder. Each constructor fills the same untyped fields, and [invoke] casts
 * them to the alphabet form's types.
 */
class ChallengeContinuation private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : (String) -> LearningActivity {

    constructor(
        fragment: BaseBindingFragment<*>,
        summary: AlphabetLessonCompleteUiModel?,
        total: Int?,
    ) : this(0, fragment, summary, total)

    /** The popup's sheet callback: [observer] shows [dialog]; [holder] keeps the popup's callbacks. */
    constructor(observer: PlatinumPopupObserver, dialog: ZoomDialog, holder: Holder, kind: Int) :
        this(kind, observer, dialog, holder)

    override fun invoke(clientRecordId: String): LearningActivity {
        val fragment = first as BaseBindingFragment<*>
        val summary = second as AlphabetLessonCompleteUiModel?
        return LearningActivity(
            type = if (fragment is ReviewSummaryFragment) ActivityType.BCC_REVIEW else ActivityType.BCC_LETTER,
            clientRecordId = clientRecordId,
            lessonKeyId = fragment.lessonViewModel().lessonKeyId,
            correct = summary?.correctCount,
            total = third as Int?,
        )
    }
}
