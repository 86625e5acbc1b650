/*
 * Feeds the checkout view model's uiStateFlow into an EventStateCollector for the sheet. Any
 * non-zero caseId wraps that in repeatOnLifecycle, which restarts case 0 each time the view
 * reaches STARTED and cancels it when the view drops below that state.
 */
package app.iap

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.blackfriday2.EventStateCollector

class ViewLifecycleCollector(
    private val fragment: IapUpgradeBottomSheet,
    private val caseId: Int,
) {

    suspend fun run() {
        when (caseId) {
            0 -> {
                val events = fragment.checkoutViewModel.uiStateFlow
                events.collect(EventStateCollector(fragment, 1))
            }
            else -> {
                // Collects checkout events only while the view is at least STARTED.
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    ViewLifecycleCollector(fragment, 0).run()
                }
            }
        }
    }
}
