/*
 * Runs the flashcard screen's button actions, chosen by kind: 0 closes the theory and 1 shows the
 * info dialog through the listener, and any other kind flips the card or, once it has been
 * flipped, tracks the action and resets the theory.
 */
package app.base

import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity

class TheoryClickAction(
    private val fragment: TheoryFlashcardFragment,
    private val kind: Int
) : ActionCallback {
    override fun execute() {
        when (kind) {
            // A null listener makes kinds 0 and 1 do nothing; a listener that is not
            // NewTheoryActivity throws on the cast.
            0 -> fragment.listener?.let { (it as NewTheoryActivity).closeTheory() }
            1 -> fragment.listener?.let { (it as NewTheoryActivity).showInfoDialog() }
            else -> {
                val viewModel = fragment.flashcardViewModel.value
                val state = viewModel.uiState.value
                // Once the card has been flipped, the button resets instead of flipping again.
                if (state.hasFlippedOnce) {
                    fragment.analytics.tracker.trackShareAction()
                    fragment.listener?.resetTheory()
                } else {
                    viewModel.flip()
                }
            }
        }
    }
}
