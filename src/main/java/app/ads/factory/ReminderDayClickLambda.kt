package app.ads.factory

import app.onboarding.ReminderDay
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderDayGridView

/**
 * Kind 21 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class ReminderDayClickLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            21 -> {
                val view = first as OnboardingReminderDayGridView
                val day = second as ReminderDay
                view.onDayClick?.invoke(day)
                Unit
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
