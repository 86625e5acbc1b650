/*
 * A zero-argument function object chosen by mode for RewardedAd2. Mode 0 creates the AdLoadManager
 * from the owner's mediation, and acts as the ad's lazy initializer. Other modes notify the
 * owner's loader of SESSION_NOT_STARTED and return Unit.
 */
package app.ads

import app.ads3.AdLoadManager
import app.ads3.AdLoadManagerFactory
import app.ads3.ServiceFactory2
import app.dispatch.AdsInitCallback
import adcache.CacheErrorCode as ErrorType
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import kotlin.jvm.internal.Lambda

class RewardedLambda<T> internal constructor(private val mode: Int, private val owner: RewardedAd2) : Lambda<T>(0), Function0<T> {
  public override fun invoke(): T {
    when (mode) {
      0 -> return (AdsInitCallback(AdLoadManagerFactory.INSTANCE,
          ServiceFactory2.AD_LOAD_MANAGER, owner.mediation).create() as AdLoadManager) as T
      else -> {
        // notifySessionNotStarted posts this branch; the error and the wrapped owner go to the
        // loader's notifyError.
        owner.loader.notifyError(DelegateHolder(owner), SavedStateStore(ErrorType.SESSION_NOT_STARTED))
        return Unit as T
      }
    }
  }
}
