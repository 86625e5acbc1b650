/*
 * Collects the activity view model's offer UI states only while the activity is at least STARTED,
 * and refreshes the offers UI on each emission.
 */
package app.blackfriday2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity

class ActivityLifecycleCollector(
    private val activity: EventBlackFridayActivity,
) {
    suspend fun collectWhenStarted() {
        // repeatOnLifecycle starts this block each time the activity reaches STARTED and cancels
        // it when it drops below, so collection restarts after every stop.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectOffers()
        }
    }

    private suspend fun collectOffers() {
        // The emitted state is ignored. Each emission only triggers updateOffersUI, which then
        // reads whatever it needs itself.
        activity.viewModel.offerUiStates.collect {
            activity.updateOffersUI()
        }
    }
}
