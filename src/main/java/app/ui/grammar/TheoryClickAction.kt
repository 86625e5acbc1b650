/*
 * Handles the two theory-screen buttons. A nonzero action logs a quiz-now click and calls
 * goToNextPage(false) on the attached activity, while zero logs a re-study click and calls
 * goToNextPage(true).
 */
package app.ui.grammar

import app.callbacks3.ActionCallback
import app.theory2.TheoryActivityHelper
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity

internal class TheoryClickAction(
    private val fragment: TheoryFragment,
    private val action: Int
) : ActionCallback {
    override fun execute() {
        var owner: TheoryFragment
        var callback: TheoryActivityHelper?
        if (action != 0) {
            owner = fragment
            owner.analytics.logger.logQuizNowClick()
            callback = fragment.listener
            // The listener is null after onDetach or when the host lacks the interface, and then
            // the click is only logged.
            if (callback != null) {
                (callback as NewTheoryActivity).goToNextPage(false)
            }
        } else {
            owner = fragment
            owner.analytics.logger.logReStudyClick()
            callback = fragment.listener
            if (callback != null) {
                (callback as NewTheoryActivity).goToNextPage(true)
            }
        }
    }
}
