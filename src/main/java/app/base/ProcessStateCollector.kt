/*
 * Collects progressViewModel's event flow into a UiActionCollector of kind 5 for
 * TheoryCompleteFragment. Any variant but 0 wraps that collection in repeatOnLifecycle, which
 * restarts it each time the view lifecycle reaches STARTED and cancels it when it falls below.
 */
package app.base

import alphabet.home.UiActionCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ProcessStateCollector(
    private val fragment: TheoryCompleteFragment,
    private val variant: Int
) {
    suspend fun run() {
        when (variant) {
            0 -> {
                fragment.progressViewModel.eventFlow.collect(UiActionCollector(fragment, 5))
            }
            else -> {
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    ProcessStateCollector(fragment, 0).run()
                }
            }
        }
    }
}
