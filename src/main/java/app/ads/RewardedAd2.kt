/*
 * A rewarded ad handle that follows the same flow as InterstitialAd2, but with an AdCallback
 * loader and an AdLoadManager pipeline. setLocation and show look up a Context and launch their
 * tasks on the main dispatcher; when no Context exists, they post a session-not-started error
 * instead. The init block reads the lazy AdLoadManager right away to build the StudyPlanTask
 * presenter.
 */
package app.ads

import android.content.Context
import app.adcallbacks.AdCallback
import app.ads3.AdLoadManager
import app.session3.AnalyticsLogger
import com.belmevex.heyjapan.fragment.answer.AnswerClickListener2
import app.config8.ContextHolder
import app.ads3.StudyPlanTask
import app.ads3.UiPoster
import app.coroutines.CoroutineLauncher
import app.dispatchers.MainDispatcherHolder
import consent2.Mediation

internal class RewardedAd2(
  private val location: String,
  val loader: AdCallback,
  private val mediation: Mediation?,
) : Screen {
  public override fun getLocation(): String = location

  public override fun getMediation(): Mediation? = mediation
  val lazyCallback: Lazy<AdLoadManager>
  val presenter: StudyPlanTask<AdLoadManager, AdCallback>

  public override fun setLocation(unit: String?) {
    // Uses the context held in contextReference, or the application context if that is null; only
    // when both are null does the error path run.
    val context: Context? = ContextHolder.contextReference?.get() as Context? ?: ContextHolder.applicationContext
    if (context == null) {
      notifySessionNotStarted()
      return
    }
    // The trailing 1 passed to SetLocationTask is where this class differs from InterstitialAd2,
    // which passes 0.
    CoroutineLauncher.launch(CoroutineLauncher.scope(MainDispatcherHolder.dispatcher), null,
        SetLocationTask(this, context, unit, null, 1), 3)
  }

  fun notifySessionNotStarted() {
    try {
      // A failure to get or use the poster is logged and swallowed, so no error reaches the loader
      // in that case.
      val poster: UiPoster = AnswerClickListener2.form.container.executionComponent().uiPoster()
      poster.post(RewardedLambda<Unit>(1, this))
    } catch (exception: Exception) {
      AnalyticsLogger.e("Rewarded ad cannot post session not started callback " + exception, null)
    }
  }

  public override fun show() {
    val context: Context? = ContextHolder.contextReference?.get() as Context? ?: ContextHolder.applicationContext
    if (context == null) {
      notifySessionNotStarted()
      return
    }
    // ShowTask gets 2 here, where InterstitialAd2 passes 1.
    CoroutineLauncher.launch(CoroutineLauncher.scope(MainDispatcherHolder.dispatcher), null,
        ShowTask(this, context, null, 2), 3)
  }

  init {
    lazyCallback = lazy(RewardedLambda(0, this))
    // lazyCallback.value is forced during construction, so the AdLoadManager is built before the
    // presenter and before any show call.
    presenter = StudyPlanTask(lazyCallback.value, loader, this, AnswerClickListener2.form)
  }
}
