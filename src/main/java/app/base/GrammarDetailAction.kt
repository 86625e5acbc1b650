/*
 * Runs one theory action picked by actionId through the fragment's listener: 0 closes the theory,
 * and any other id logs an analytics reset and then asks for a reset.
 */
package app.base

import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity

class GrammarDetailAction(
    private val fragment: TheoryFragment, private val actionId: Int) : ActionCallback {
    override fun execute() {
        when (actionId) {
            0 -> {
                // A non-null listener must be a NewTheoryActivity, or this cast throws; a null
                // listener does nothing.
                fragment.listener?.run { (this as NewTheoryActivity).closeTheory() } ?: Unit
            }
            else -> {
                fragment.analytics.helper.logResetTheory()
                fragment.listener?.resetTheory()
            }
        }
    }
}
