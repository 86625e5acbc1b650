/*
 * Reports interstitial ad events for whichever adConfig is set: an impression once, guarded by
 * impressionLogged, and every close, which also records the close time. onCleared cancels any
 * loadJob so that work does not outlive the view model.
 */
package app.ads4

import adconfig.InterstitialConfig
import adconfig.NoAdDecision
import adstorage.AdRepository
import adstorage.AdStorage
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import app.analytics.AnalyticsTracker
import app.billing.plan.ClickHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class InterstitialAdViewModel @Inject constructor(
    val analytics: AnalyticsTracker,
    val adStorage: AdRepository,
    @Named("ads_config") val appConfig: ClickHandler,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AdsInterstitialUiState(NoAdDecision, 0L))
    val uiState = _uiState.asStateFlow()

    var loadJob: Job? = null
    var requestId: Int = 0
    var viewState: ViewState? = null
    var adConfig: InterstitialConfig? = null
    var impressionLogged = false
    var closed = false

    override fun onCleared() {
        loadJob?.cancel()
    }

    fun trackAdImpression() {
        // Without a config nothing is logged and the flag stays unset, so a later call made once
        // adConfig is set still logs.
        val config = adConfig ?: return
        if (!impressionLogged) {
            impressionLogged = true
            analytics.tracker.trackPromoView(config.adUnitId)
        }
    }

    fun trackAdClosed() {
        val config = adConfig
        if (config != null) {
            analytics.tracker.logClosed(config.adUnitId)
        }
        val prefs = (adStorage.storage as AdStorage).prefs
        // The close time is written in epoch milliseconds under "time", even when no config is
        // set.
        prefs.store.put(System.currentTimeMillis(), "time")
    }
}
