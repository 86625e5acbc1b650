/*
 * Starts the flows that drive TheoryFlashcardFragment. Variant 0 sends the theory view model's
 * state into a kind 0 FlashcardStateCollector and variant 2 sends the flashcard state into a kind
 * 1 one; variant 1 wraps variant 0, and any other variant wraps variant 2, in repeatOnLifecycle so
 * collection runs only while the view is at least STARTED.
 */
package app.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class TheoryUiCollector(
    private val fragment: TheoryFlashcardFragment,
    private val variant: Int
) {
    suspend fun run() {
        when (variant) {
            0 -> {
                fragment.theoryViewModel.value.uiStateFlow.collect(FlashcardStateCollector(fragment, 0))
            }
            1 -> {
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    TheoryUiCollector(fragment, 0).run()
                }
            }
            2 -> {
                fragment.flashcardViewModel.value.uiState.collect(FlashcardStateCollector(fragment, 1))
            }
            else -> {
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    TheoryUiCollector(fragment, 2).run()
                }
            }
        }
    }
}
