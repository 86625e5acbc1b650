package app.listener

import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import app.download.TouchpointTracker
import app.platinum.pron.OpenPaywall
import app.platinum.pron.PlatinumPronListUiState
import app.platinum.pron.PronDetailAnalyticsJob
import app.platinum.pron.PronOffer
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointPronListActivity

/**
 * Type 10: the platinum pron list's offer footer click (logs the source click, launches PronDetailAnalyticsJob, sends OpenPaywall); the tree's PlatinumPronListViewModel has no audioSource/eventChannel and its tracker takes a CardType. Moved here from the R8-merged app.listener.ActionDispatcher because nothing in the tree creates
 * this type; the lines are as they stood there.
 */
class PronListOfferClickAction(@JvmField val context: Any?, @JvmField val type: Int) {

    fun execute() {
        when (this.type) {
            10 -> (context as PlatinumTouchpointPronListActivity).let {
                val viewModel = it.viewModel
                val mode = viewModel.args
                val footer = (viewModel._stateHolder.value as PlatinumPronListUiState).footer
                // Only an offer footer logs the click, launches the analytics job and sends the
                // paywall event. Other footers do nothing.
                if (footer is PronOffer) {
                    val analyticsTracker = viewModel.analyticsTracker
                    val audioSource = viewModel.audioSource
                    val touchpointId = mode.touchpointId
                    (analyticsTracker.tracker as TouchpointTracker).logSourceClick(touchpointId, touchpointId.touchpointId)
                    CoroutineLauncher.launch(
                        analyticsTracker.scope as CoroutineScope,
                        analyticsTracker.dispatcher as CoroutineDispatcher,
                        PronDetailAnalyticsJob(analyticsTracker, touchpointId, audioSource, null, 1),
                        2
                    )
                    viewModel.eventChannel.send(OpenPaywall(mode.touchpointId.touchpointId))
                }
            }
        }
    }
}
