/*
 * Decides, per request, whether an interstitial ad may load and which network's ad unit to use. It
 * also keeps a stored show-streak that paces ads. Callers set adUnit and adRequest, then call
 * loadAd. loadAd resets the per-load flags, runs the checks and publishes an
 * AdsInterstitialUiState with a new request id. The streak is stored in the ad storage prefs under
 * "countShowAdsStreak" and is shared by streak, incrementStreak and shouldShowAd. Every method
 * that reads prefs casts adStorage.storage to AdStorage, so any other storage type throws
 * ClassCastException.
 */
package app.ads4

import adconfig.AdDecision
import adconfig.InterstitialConfigInput
import adconfig.InterstitialTrigger
import adconfig.LoadGoogleAdUnit
import adconfig.LoadYandexAdUnit
import adconfig.NoAdDecision
import adstorage.AdRepository
import adstorage.AdStorage
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.billing.plan.ClickHandler
import billing.SubscriptionUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class AdsDecisionViewModel @Inject constructor(
    val analytics: AnalyticsTracker,
    val adStorage: AdRepository,
    @Named("ads_config") val appConfig: ClickHandler,
) : ViewModel() {

    /**
     * Starts with NoAdDecision and request id 0, so collectors see skipped ads until loadAd runs.
     */
    private val _uiState = MutableStateFlow(AdsInterstitialUiState(NoAdDecision, 0L))
    val uiState = _uiState.asStateFlow()

    var adUnit: InterstitialTrigger? = null
    var adRequest: InterstitialConfigInput? = null
    var requestCounter = 0L
    var loading = false
    var lastResult: Boolean? = null
    var pending = false
    var shown = false

    /** The "countShowAdsStreak" count as it stands when collected; a missing or non-Int value counts as 0. */
    val streak: Flow<Int>
        get() = flow { emit((adStorage.storage as AdStorage).prefs.store.get("countShowAdsStreak") as? Int ?: 0) }

    fun incrementStreak() {
        val prefs = (adStorage.storage as AdStorage).prefs
        val current = prefs.store.get("countShowAdsStreak") as? Int ?: 0
        // put takes the value before the key; an absent or non-Int value restarts the count at 1.
        prefs.store.put(current + 1, "countShowAdsStreak")
    }

    fun loadAd() {
        loading = false
        lastResult = null
        pending = false
        shown = false

        val zone = adUnit
        val originalTrigger = adRequest
        val decision: AdDecision = run {
            if (zone == null) {
                return@run NoAdDecision
            }

            val appOwner = (adStorage.storage as AdStorage).prefs

            if (SubscriptionUtils.isPremium(appOwner.subscription) || originalTrigger == null || !originalTrigger.enabled) {
                return@run NoAdDecision
            }

            val prefsAdCc = appOwner.countryCode

            // A touchpoint is blocked only by an explicit false; a zone key missing from
            // touchpoints lets the ad through.
            if (!AdStorage.isMarketAllowed(
                    prefsAdCc,
                    originalTrigger.marketInclude,
                    originalTrigger.marketExclude
                ) || originalTrigger.touchpoints[zone.key] == false
            ) {
                return@run NoAdDecision
            }

            fun ru(): AdDecision {
                val adUnitId = "YOUR_YANDEX_INTERSTITIAL_AD_UNIT_ID".takeUnless { it.isBlank() }
                return when {
                    adUnitId != null -> LoadYandexAdUnit(adUnitId)
                    else -> NoAdDecision
                }
            }

            fun ok(): AdDecision {
                val adUnitId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID".takeUnless { it.isBlank() }

                return when {
                    adUnitId != null -> LoadGoogleAdUnit(adUnitId)
                    else -> NoAdDecision
                }
            }

            // The country code is trimmed and lowercased, so " RU" and "ru" both pick the Yandex
            // unit; any other code picks the Google unit.
            when (prefsAdCc.trim().lowercase()) {
                "ru" -> ru()
                else -> ok()
            }
        }

        // The counter rises on every call, even when the decision repeats, so the new state never
        // equals the old one and the StateFlow always emits it.
        requestCounter += 1L
        _uiState.value = AdsInterstitialUiState(decision = decision, requestId = requestCounter)
    }

    fun shouldShowAd(): Boolean {
        // Starting from 0, the first four calls return false and store 1 to 4; the fifth finds 4,
        // stores 0 and returns true, so every incrementStreak call brings the next ad one step
        // closer.
        val next =
            with((adStorage.storage as AdStorage).prefs) {
                val currentCount = store.get("countShowAdsStreak") as? Int ?: 0
                // An ad is shown once the streak has reached 4 skipped calls; the streak then starts over.
                if (currentCount < 4) {
                    store.put(currentCount + 1, "countShowAdsStreak")
                    false
                } else {
                    store.put(0, "countShowAdsStreak")
                    true
                }
            }
        return next
    }
}
