/*
 * A zero-argument function object chosen by mode for InterstitialAd2. Mode 0 creates the
 * AdUnitPipeline from the owner's mediation, and serves as the ad's lazy initializer. Any other
 * mode sends a SESSION_NOT_STARTED error to the owner's loader and returns Unit.
 */
package app.ads

import app.ads3.AdUnitPipeline
import app.ads3.AdUnitPipelineFactory
import app.ads3.ServiceFactory2
import app.dispatch.AdsInitCallback
import adcache.CacheErrorCode as ErrorType
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import kotlin.jvm.internal.Lambda

class InterstitialLambda<T> internal constructor(private val mode: Int, private val owner: InterstitialAd2) : Lambda<T>(0), Function0<T> {
  public override fun invoke(): T {
    when (mode) {
      0 -> return (AdsInitCallback(AdUnitPipelineFactory.INSTANCE,
          ServiceFactory2.AD_UNIT_PIPELINE, owner.mediation).create() as AdUnitPipeline) as T
      else -> {
        // This is the branch posted by notifySessionNotStarted; the owner goes to notifyError
        // wrapped in a DelegateHolder.
        owner.loader.notifyError(DelegateHolder(owner), SavedStateStore(ErrorType.SESSION_NOT_STARTED))
        return Unit as T
      }
    }
  }
}
