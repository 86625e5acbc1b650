/*
 * Builds one of three fixed error reports for a rewarded ad and delivers it only when invoked, so
 * it can be handed to a poster as a task.
 */
package app.ads3

import app.ads.RewardedAd2
import app.callbacks.AdCallback
import app.error.AdError
import adcache.CacheErrorCode as SessionError
import app.events.ConfigType
import app.lesson4.MultiRoleHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.utils.instance.DelegateHolder

/**
 * Reports a failed load or show to [callback]; [variant] selects which one.
 */
class GameCollector(
    val callback: AdCallback,
    val ad: RewardedAd2,
    val variant: Int
) : Function0<Unit> {
    override fun invoke() {
        // 0 goes to onSessionError with SESSION_NOT_STARTED, 1 goes to onAdShown with
        // SESSION_NOT_STARTED, and any other value goes to onAdShown with NO_CACHED_AD.
        when (variant) {
            0 -> callback.onSessionError(DelegateHolder(ad), SavedStateStore(SessionError.SESSION_NOT_STARTED))
            1 -> callback.onAdShown(ConfigType(null, ad), MultiRoleHolder(AdError.SESSION_NOT_STARTED))
            else -> callback.onAdShown(ConfigType(null, ad), MultiRoleHolder(AdError.NO_CACHED_AD))
        }
    }
}
