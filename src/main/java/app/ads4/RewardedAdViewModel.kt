/*
 * Decides whether a rewarded ad may load for a trigger and publishes that decision with its
 * availability and a request id. load rebuilds the rewarded config from appConfig and calls
 * refreshAd. refreshAd resets all load flags, cancels the previous loadJob, applies the premium,
 * enabled, market and touchpoint checks, and emits a new AdsRewardedUiState. Load callbacks write
 * availability through state, and isCurrentRequestLoading tells whether the published state still
 * belongs to the latest request.
 */
package app.ads4

import adconfig.LoadGoogleAdUnitInput
import adconfig.NoRewardedAd
import adconfig.RewardedConfigInput
import adconfig.RewardedDecision
import adconfig.RewardedTrigger
import adstorage.AdRepository
import adstorage.AdStorage
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.billing.plan.ClickHandler
import billing.SubscriptionUtils
import app.config6.AdsConfig
import app.config6.RewardedConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RewardedAdViewModel @Inject constructor(
    val analytics: AnalyticsTracker,
    val adConfigSource: AdRepository,
    @Named("ads_config") val appConfig: ClickHandler,
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        AdsRewardedUiState(
            decision = NoRewardedAd,
            availability = LoadState.Unavailable,
            requestId = 0L,
        )
    )
    val uiState = _uiState.asStateFlow()

    /** The writable state, for the ad load callbacks that report availability. */
    val state: MutableStateFlow<AdsRewardedUiState> get() = _uiState
    var trigger: RewardedTrigger? = null
    var loadJob: Job? = null
    var requestCounter = 0L

    var config: RewardedConfigInput? = null
    var loading = false
    var ready = false
    var failed = false
    var lastRequestId: Long? = null
    var retryCount = 0

    /**
     * With no ads config or no rewarded section, the result allows every market and touchpoint. A
     * null enabled also counts as true, and filterIsInstance drops any non-String market entries.
     */
    private fun RewardedConfig?.toRewardedConfigInput(appConfig: AdsConfig?): RewardedConfigInput = when {
        appConfig == null || this == null -> RewardedConfigInput(
            enabled = true,
            marketInclude = emptyList(),
            marketExclude = emptyList(),
            touchpoints = emptyMap(),
        )
        else -> RewardedConfigInput(
            enabled = enabled ?: true,
            marketInclude = markets?.include.orEmpty().filterIsInstance<String>(),
            marketExclude = markets?.exclude.orEmpty().filterIsInstance<String>(),
            touchpoints = (touchpoints as Map<String, Boolean>?) ?: emptyMap(),
        )
    }

    /**
     * lastRequestId is set only when a Google unit was chosen, so a NoRewardedAd state or a stale
     * request id gives false.
     */
    fun isCurrentRequestLoading(): Boolean = _uiState.value.run {
        lastRequestId == requestId && availability == LoadState.Loading
    }

    fun load(trigger: RewardedTrigger, forceRefresh: Boolean = false) {
        val current = _uiState.value.decision
        // Skips work when the same trigger (by equals) already has a live decision; forceRefresh
        // or a NoRewardedAd state forces a new one.
        if (forceRefresh || this.trigger != trigger || current is NoRewardedAd) {
            this.trigger = trigger
            val adsConfig = appConfig.getAdsConfig()?.toDomain()
            config = adsConfig?.rewarded.toRewardedConfigInput(adsConfig)
            refreshAd()
        }
    }

    fun refreshAd() {
        loadJob?.cancel()
        loadJob = null
        loading = false
        ready = false
        failed = false
        lastRequestId = null
        retryCount = 0

        val zone = trigger

        val decision: RewardedDecision = run {
            if (zone == null) {
                return@run NoRewardedAd
            }

            val appOwner = (adConfigSource.storage as AdStorage).prefs

            if (SubscriptionUtils.isPremium(appOwner.subscription) || config == null || !config!!.enabled) {
                return@run NoRewardedAd
            }

            val prefsAdCc = appOwner.countryCode

            // Only an explicit false in touchpoints blocks the zone; a missing key allows it.
            if (!AdStorage.isMarketAllowed(
                    prefsAdCc,
                    config!!.marketInclude,
                    config!!.marketExclude
                ) || config!!.touchpoints[zone.key] == false
            ) {
                return@run NoRewardedAd
            }

            val adUnitId = "YOUR_ADMOB_REWARDED_AD_UNIT_ID".takeUnless { it.isBlank() }

            when {
                adUnitId != null -> LoadGoogleAdUnitInput(adUnitId)
                else -> NoRewardedAd
            }
        }

        requestCounter += 1L

        // The when needs no else, so NoRewardedAd and LoadGoogleAdUnitInput are the only decision
        // kinds; only a unit to load starts in Loading.
        val availability = when (decision) {
            NoRewardedAd -> LoadState.Unavailable
            is LoadGoogleAdUnitInput -> LoadState.Loading
        }
        // Each refresh gets a new request id, so results from an earlier request can be told apart
        // by comparing requestId.
        _uiState.value = AdsRewardedUiState(
            decision = decision,
            availability = availability,
            requestId = requestCounter,
        )

        if (decision is LoadGoogleAdUnitInput) {
            lastRequestId = requestCounter
            loadJob?.cancel()
            loadJob = viewModelScope.launch { }
        }
    }
}
