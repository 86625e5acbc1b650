package app.ads2

import adconfig.InterstitialConfigInput
import adconfig.InterstitialTrigger
import adconfig.LoadGoogleAdUnit
import adconfig.LoadYandexAdUnit
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads4.AdsDecisionViewModel
import app.ads4.AdsInterstitialUiState
import com.google.android.gms.ads.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A screen's interstitial: [AdsDecisionViewModel] decides which ad unit to load for the trigger,
 * this loads it into [interstitial] and shows it when the screen asks.
 */
class InterstitialAdSource(
    val activity: FragmentActivity,
    val lifecycleOwner: LifecycleOwner,
    val viewModel: AdsDecisionViewModel,
) {
    /** The loaded (or loading) ad of the current decision; null when no ad is to be shown. */
    var interstitial: InterstitialHandler? = null
    private var collectJob: Job? = null

    /** Starts following the view model's decisions (once) and asks for a decision for [trigger]. */
    fun updateTrigger(trigger: InterstitialTrigger) {
        if (collectJob == null) {
            collectJob = lifecycleOwner.lifecycleScope.launch { StateCollector(this@InterstitialAdSource, 1).collectStates() }
        }
        if (viewModel.adUnit == trigger && interstitial != null) return
        viewModel.adUnit = trigger
        // The interstitial section of the remote ads config, read as RewardedAdViewModel.load reads the rewarded
        // one; loadAd decides nothing (no ad) without it.
        val adsConfig = viewModel.appConfig.getAdsConfig()?.toDomain()
        viewModel.adRequest = adsConfig?.interstitial.toInterstitialConfigInput(adsConfig)
        viewModel.loadAd()
    }

    /**
     * A missing app config or interstitial section means enabled, with no market limits, no touchpoint rules,
     * no interval and no caps; a null enabled also counts as true.
     */
    private fun app.config6.InterstitialConfig?.toInterstitialConfigInput(adsConfig: app.config6.AdsConfig?): InterstitialConfigInput =
        when {
            adsConfig == null || this == null -> InterstitialConfigInput(true, emptyList(), emptyList(), emptyMap(), 0L, 0, 0)
            else -> InterstitialConfigInput(
                enabled = enabled ?: true,
                marketInclude = markets?.include.orEmpty().filterIsInstance<String>(),
                marketExclude = markets?.exclude.orEmpty().filterIsInstance<String>(),
                touchpoints = (touchpoints as Map<String, Boolean>?) ?: emptyMap(),
                minIntervalMs = delivery?.minIntervalMs ?: 0L,
                capPerSession = cap?.perSession ?: 0,
                capPerDay = cap?.perDay ?: 0,
            )
        }

    /** Drops the previous ad and loads the one the decision names. */
    fun onUiState(state: AdsInterstitialUiState) {
        interstitial?.destroy()
        interstitial = null
        when (val decision = state.decision) {
            is LoadGoogleAdUnit -> {
                val ad = AdMobInterstitial(activity)
                interstitial = ad
                com.google.android.gms.ads.interstitial.InterstitialAd.load(
                    activity, decision.adUnitId, AdRequest.Builder().build(),
                    GoogleInterstitialHandler(ad, this, decision.adUnitId),
                )
            }
            is LoadYandexAdUnit -> {
                val ad = YandexInterstitial(activity)
                interstitial = ad
                val loader = InterstitialAdLoader(activity)
                ad.adLoader = loader
                val listener = object : InterstitialAdLoadListener {
                    override fun onAdLoaded(interstitialAd: com.yandex.mobile.ads.interstitial.InterstitialAd) {
                        ad.interstitialAd = interstitialAd
                    }

                    override fun onAdFailedToLoad(error: AdRequestError) {
                        onInterstitialLoadFailed()
                    }
                }
                ad.loadDelegate = listener
                loader.setAdLoadListener(listener)
                loader.loadAd(AdRequestConfiguration.Builder(decision.adUnitId).build())
            }
            else -> Unit
        }
    }

    /** True when an ad is loaded and ready to show. */
    fun canShowInterstitial(): Boolean = interstitial?.isReady() == true

    /** Shows the ad when one is ready and due; [onFinished] runs when it closes, or at once otherwise. */
    fun showInterstitial(onFinished: (() -> Unit)?) {
        val ad = interstitial
        if (ad == null || !ad.isReady() || !viewModel.shouldShowAd()) {
            onFinished?.invoke()
            return
        }
        ad.show { onFinished?.invoke() }
    }

    fun onInterstitialLoadFailed() {
        interstitial?.destroy()
        interstitial = null
    }

    /** A shown ad is used up; the next one is asked for when it closes. */
    fun onInterstitialShown() = Unit

    fun onInterstitialShowFailed() {
        viewModel.loadAd()
    }

    fun release() {
        // The collector is cancelled before the ad is destroyed, so no new ad is loaded afterwards.
        collectJob?.cancel()
        collectJob = null
        interstitial?.destroy()
        interstitial = null
    }
}
