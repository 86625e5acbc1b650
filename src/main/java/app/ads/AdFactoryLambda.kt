/*
 * A zero-argument function object whose result depends on mode. Mode 0 builds a LessonTimerStore
 * through AdsInitCallback, using the owner's mediation. Every other mode reports a
 * SESSION_NOT_STARTED error to the owner's callback and returns Unit.
 */
package app.ads

import app.ads3.LessonTimerStore
import app.ads3.LessonTimerStoreFactory
import app.ads3.ServiceFactory2
import app.dispatch.AdsInitCallback
import adcache.CacheErrorCode as ErrorType
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import kotlin.jvm.internal.Lambda

class AdFactoryLambda<T> internal constructor(private val mode: Int, private val owner: ActionListener) : Lambda<T>(0), Function0<T> {
  public override fun invoke(): T {
    when (mode) {
      0 -> return (AdsInitCallback(LessonTimerStoreFactory.INSTANCE,
          ServiceFactory2.LESSON_TIMER_STORE, owner.mediation).create() as LessonTimerStore) as T
      else -> {
        // The owner is wrapped in a DelegateHolder and passed as the first argument of
        // notifyError, alongside the error.
        owner.callback.notifyError(DelegateHolder(owner), SavedStateStore(ErrorType.SESSION_NOT_STARTED))
        // Unit is cast to T, so a caller using a non-zero mode must type this function as
        // returning Unit.
        return Unit as T
      }
    }
  }
}
