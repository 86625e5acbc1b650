/*
 * An interstitial ad handle that looks up a Context and then runs setLocation and show as
 * coroutine tasks on the main dispatcher. If no Context can be found, it posts a
 * session-not-started error to the loader through the UI poster. Construction reads the lazily
 * built AdUnitPipeline at once and hands it to a StudyPlanTask presenter, so the pipeline exists
 * as soon as the ad does.
 */
package app.ads

import android.content.Context
import app.adcallbacks.AdLoader
import app.ads3.AdUnitPipeline
import app.session3.AnalyticsLogger
import com.belmevex.heyjapan.fragment.answer.AnswerClickListener2
import app.config8.ContextHolder
import app.ads3.StudyPlanTask
import app.ads3.UiPoster
import app.coroutines.CoroutineLauncher
import app.dispatchers.MainDispatcherHolder
import consent2.Mediation

internal class InterstitialAd2(
  @JvmField public val location: String,
  val loader: AdLoader,
  @JvmField public val mediation: Mediation?,
) : Screen {
  public override fun getLocation(): String = location

  public override fun getMediation(): Mediation? = mediation

  val lazyCallback: Lazy<AdUnitPipeline>
  val presenter: StudyPlanTask<AdUnitPipeline, AdLoader>

  public override fun setLocation(unit: String?) {
    // Prefers the context held in contextReference and falls back to the application context; the
    // result is null only when both are missing.
    val context: Context? = ContextHolder.contextReference?.get() as Context? ?: ContextHolder.applicationContext
    if (context == null) {
      notifySessionNotStarted()
      return
    }
    // SetLocationTask gets this ad, the resolved context and the requested unit; RewardedAd2
    // launches the same task class with 1 instead of 0.
    CoroutineLauncher.launch(CoroutineLauncher.scope(MainDispatcherHolder.dispatcher), null,
        SetLocationTask(this, context, unit, null, 0), 3)
  }

  fun notifySessionNotStarted() {
    try {
      // Any exception while getting the poster or posting is caught and only logged, so in that
      // case the loader gets no error callback.
      val poster: UiPoster = AnswerClickListener2.form.container.executionComponent().uiPoster()
      poster.post(InterstitialLambda<Unit>(1, this))
    } catch (exception: Exception) {
      AnalyticsLogger.e("Interstitial ad cannot post session not started callback " + exception, null)
    }
  }

  public override fun show() {
    val context: Context? = ContextHolder.contextReference?.get() as Context? ?: ContextHolder.applicationContext
    if (context == null) {
      notifySessionNotStarted()
      return
    }
    // ShowTask is launched with 1 here, while RewardedAd2 passes 2.
    CoroutineLauncher.launch(CoroutineLauncher.scope(MainDispatcherHolder.dispatcher), null,
        ShowTask(this, context, null, 1), 3)
  }

  init {
    lazyCallback = lazy(InterstitialLambda(0, this))
    // Reading lazyCallback.value here creates the pipeline during construction, so the lazy
    // wrapper only keeps it from being built twice.
    presenter = StudyPlanTask(lazyCallback.value, loader, this, AnswerClickListener2.form)
  }
}
