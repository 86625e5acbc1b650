/*
 * Collects one of the owner's view-model flows, chosen by variant. Variant 0 passes debug state to
 * onDebugStateChanged, and 1 passes events to onEffect, both in the caller's scope with no
 * lifecycle check here. Any other value renders UI state only while the view lifecycle is at least
 * STARTED.
 */
package alphabet.challenge

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs one of the sheet's collectors; [variant] selects which one.
 */
class ChallengeStateCollector(val owner: PlatinumAlphabetChallengeBottomSheet, val variant: Int) {
    suspend fun run() {
        with(owner) {
            when (variant) {
                0 -> viewModel.debugState.collect { onDebugStateChanged(it) }
                1 -> viewModel.events.collect { onEffect(it) }
                else -> viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.collect { state -> render(state) }
                }
            }
        }
    }
}
