/*
 * Suspend function object whose kind picks the coroutine body. Kinds 0 and the fallback branch
 * wrap work in repeatOnLifecycle, which restarts it each time the view reaches RESUMED and cancels
 * it when the view drops below. The fallback restarts a kind 1 collector that way. Kind 1 collects
 * view-model events and always clears the loading dialog when collection stops, including on
 * cancellation at pause.
 */
package alphabet.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.continuations.StateLoaderCoroutine
import kotlinx.coroutines.CoroutineScope

// Coroutine bodies started by AlphabetHomeFragment; kinds 0 and 2 run while the view is RESUMED.
class HomeBannerCollector(
    @JvmField val fragment: AlphabetHomeFragment,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val lifecycleOwner = fragment.viewLifecycleOwner
                val collectFlows = StateLoaderCoroutine(fragment, 8)
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, collectFlows)
            }
            1 -> {
                try {
                    val flow = fragment.viewModel.events
                    val collector = UiActionCollector(fragment, 0)
                    // Suspends until the flow completes or the coroutine is cancelled, handing
                    // each event to a kind 0 UiActionCollector.
                    flow.collect(collector)
                } finally {
                    // The loading dialog is closed however the collection ends.
                    fragment.loadingDialog?.dismiss()
                    fragment.loadingDialog = null
                }
            }
            else -> {
                val lifecycleOwner2 = fragment.viewLifecycleOwner
                // Every kind other than 0 and 1 lands here.
                val collectFlows2 = HomeBannerCollector(fragment, 1)
                lifecycleOwner2.repeatOnLifecycle(Lifecycle.State.RESUMED, collectFlows2)
            }
        }
    }
}
