package app.ads2

import adconfig.LoadGoogleAdUnitInput
import adconfig.RewardedTrigger
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads4.AdsRewardedUiState
import app.ads4.LoadState
import app.ads4.RewardedAdViewModel
import app.handlers.MultiCallbackAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The rewarded ad of one screen. It follows [viewModel]'s decision: when the decision names a
 * Google ad unit and a new request is loading, the unit is loaded into [session]; the load and
 * show callbacks then report back to the view model through this source.
 */
class RewardedAdSource(
    @JvmField val activity: FragmentActivity,
    @JvmField val lifecycleOwner: LifecycleOwner,
    @JvmField val viewModel: RewardedAdViewModel,
) {
    /** The job following the view model's state; null until observation starts. */
    @JvmField var observeJob: Job? = null

    /** The loaded ad and its show state. */
    @JvmField var session: AdMobRewarded = AdMobRewarded(activity)

    /** The request id whose ad unit was last sent to load. */
    private var loadedRequestId: Long? = null

    /** True when an ad is loaded and not on screen. */
    val isReadyToShow: Boolean
        get() = session.rewardedAd != null && !session.isShowing

    /** Follows the view model's state while [owner] is at least started. */
    fun startEventObservation(owner: LifecycleOwner) {
        observeJob?.cancel()
        observeJob = owner.lifecycleScope.launch { EventCollector(this@RewardedAdSource, 1).collectEvents() }
    }

    /** Starts a load for one state: only a loading Google decision with a new request id loads. */
    fun onUiState(state: AdsRewardedUiState) {
        val decision = state.decision as? LoadGoogleAdUnitInput ?: return
        if (state.availability != LoadState.Loading || state.requestId == loadedRequestId) return
        loadedRequestId = state.requestId
        RewardedAd.load(
            activity,
            decision.adUnitId,
            AdRequest.Builder().build(),
            GoogleRewardedHandler(session, MultiCallbackAdapter(this, 0), decision.adUnitId),
        )
    }

    /**
     * Asks the view model for an ad for [trigger] unless one is ready. On a poor connection the
     * request is forced, so a stale decision is not kept.
     */
    fun preCacheAd(trigger: RewardedTrigger, isGoodConnection: Boolean) {
        if (isReadyToShow) return
        viewModel.load(trigger, !isGoodConnection)
    }

    /** Stops following the view model and drops the loaded ad. */
    fun release() {
        observeJob?.cancel()
        observeJob = null
        session.rewardedAd = null
        session.callback = null
    }
}
