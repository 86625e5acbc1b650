/*
 * Runs one of several small deferred actions picked by an integer kind, casting up to three
 * untyped arguments to whatever that kind expects. Kinds 2 to 4 log an analytics event, where they
 * can, and then run the caller's callback. Kind 6 detaches a pre-draw listener. Kind 8 logs a
 * promo click and then either shows a promo video dialog or opens MainActivity with the hub extra.
 * invoke keeps no state of its own; in kind 8 it reads a preference and a cached file through the
 * promo repository and replaces the data source's download job.
 */
package vocab.notebook.dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import app.collector.PaywallAnalytics
import app.config4.PromoTrigger
import app.coroutine4.ActionLambda
import app.di.AppComponent
import app.analytics.AnalyticsTracker
import app.promo.PromoVideoFinishAction
import app.promo.UltPromoVideoDialog
import app.promo.data.UltPromoRepository
import app.theme.remote.SheetKind
import app.image.ThemeTrialPopups
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callers must pass the arguments in the order and types that the chosen kind casts them to,
 * because a wrong type fails with ClassCastException at the cast. A kind not listed in invoke does
 * nothing, and every path returns Unit, so callers can only rely on side effects.
 */
class ActionDispatcher(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) :
    Function0<Any?> {
    // kind 0 moved to vocab.notebook.dialog.UndoSnackbarAction (nothing creates it).
    // kind 1 moved to vocab.notebook.dialog.SelectionConfirmAction (nothing creates it).
    // kind 5 moved to vocab.notebook.dialog.OptionPopupPickAction (nothing creates it).
    // kinds 7 and 9-11 moved to vocab.notebook.dialog.PlanPurchaseStepActions (nothing creates them).
    // kinds 12-14 moved to vocab.notebook.dialog.InMobiXmlCallbackActions (nothing creates them).
    // kind 15 moved to vocab.notebook.dialog.CronetEngineBuildAction (nothing creates it).
    // the default branch moved to vocab.notebook.dialog.CertificatePinnerChainCheck (nothing creates it).
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            2 -> {
                val dialog = arg1 as ThemeTrialPopups
                val formType = arg2 as SheetKind
                val onDismissListener = arg3 as (() -> Unit)?
                val screenName =
                    when (formType) {
                        // This when is used as a value, so it must name every SheetKind constant,
                        // and a new constant stops compiling until it gets its own event name. For
                        // example, INTRO logs popup_theme_intro.
                        SheetKind.TRIAL_EXPIRE -> {
                            "popup_theme_trial_expire"
                        }

                        SheetKind.TRIAL_GIFT_VIEW -> {
                            "popup_theme_trial_gift_view"
                        }

                        SheetKind.INTRO -> {
                            "popup_theme_intro"
                        }

                        SheetKind.UPGRADE -> {
                            "popup_theme_upgrade"
                        }
                    }
                // The event is logged before the listener runs, so it is recorded even if the
                // listener throws. A null listener is skipped.
                dialog.analytics.logger.logEvent(screenName, null)
                onDismissListener?.invoke()
            }
            3 -> {
                val analytics = arg1 as PaywallAnalytics?
                val triggerType = arg2 as String?
                val onContinueAction = arg3 as () -> Unit

                // A null analytics object skips tracking, but the continue action still runs. The
                // source parameter may itself be null when no trigger type was given.
                if (analytics != null) {
                    analytics.trackEvent("vnb_login_gate_action_click", mapOf(Pair("source", triggerType)))
                }
                onContinueAction.invoke()
            }
            4 -> {
                val analytics = arg1 as PaywallAnalytics?
                val triggerType = arg2 as String?
                val onDismiss = arg3 as (() -> Unit)?
                if (analytics != null) {
                    analytics.trackEvent("vnb_login_gate_dismissed", mapOf(Pair("source", triggerType)))
                }
                // Unlike kind 3, this callback is nullable, so a dismissal with no listener only
                // records the event.
                onDismiss?.invoke()
            }
            6 -> {
                var treeObserver = arg1 as ViewTreeObserver
                val presentationView: View = arg2 as CoordinatorLayout
                val onPreDraw = arg3 as ViewTreeObserver.OnPreDrawListener
                // Android throws IllegalStateException when a ViewTreeObserver that is no longer
                // alive is used, so the removal goes to the observer the view currently has.
                if (!treeObserver.isAlive) {
                    treeObserver = presentationView.viewTreeObserver
                }
                treeObserver.removeOnPreDrawListener(onPreDraw)
            }
            8 -> {
                val activity = arg1 as Activity
                val promoConfig = arg2 as PromoTrigger
                val eventParams = arg3 as Map<String, Any?>?
                val host: FragmentActivity? = activity as? AppCompatActivity
                if (host == null) {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra("extra_open_ult_hub", true)
                    activity.startActivity(intent)
                } else {
                    val applicationContext = activity.applicationContext
                    val component = AppComponent.of(applicationContext)
                    // The click event name embeds the trigger's event key, so a key of welcome
                    // gives ult_promo_dialog_welcome_click, and the event carries the caller's
                    // parameters.
                    component.instance(AnalyticsTracker::class.java).logger.logEvent("ult_promo_dialog_" + promoConfig.eventKey + "_click", eventParams)
                    val repository = component.ultPromoRepositoryProvider.get() as UltPromoRepository
                    val hasVisited = repository.dataSource.preferences.getValue("has_visited_ult_hub") as? Boolean
                    var videoPath: String? = null
                    // Only a stored value of exactly true skips the video, because a missing or
                    // false flag both lead to the config lookup. Every null or inactive step below
                    // leaves videoPath null, which ends in opening the hub.
                    if (hasVisited != true) {
                        val dataSource = (component.ultPromoRepositoryProvider.get() as UltPromoRepository).dataSource
                        val config = dataSource.loadUltPromoConfig()
                        if (config != null) {
                            val settings = config.toConfig()
                            if (settings.active == true) {
                                val videoUrls = settings.video
                                if (videoUrls != null) {
                                    val language: String = PreferenceHelper.getInstance().languageDevice
                                    val url = videoUrls[language] as? String
                                    if (url != null) {
                                        val fileStore = dataSource.configCache
                                        // The cache file is chosen per device language, with a
                                        // name ending in ult_promo_<language>.mp4, so language en
                                        // looks for ult_promo_en.mp4.
                                        val relativePath = fileStore.toRelativePath(File(fileStore.context.filesDir, "ult_promo")) + "/ult_promo_" + language + ".mp4"
                                        val file = File(dataSource.context.filesDir, relativePath)
                                        // A zero-length file counts as not cached, so an empty
                                        // leftover from an interrupted download is fetched again
                                        // instead of played.
                                        if (file.exists() && file.length() > 0L) {
                                            videoPath = file.absolutePath
                                        } else {
                                            // Not cached yet: play the remote URL and download the file in the background
                                            videoPath = url
                                            // Any download still held in jobHandle is cancelled
                                            // before the new job is stored, so the handle points
                                            // at the latest download.
                                            dataSource.jobHandle?.cancel()
                                            // The download runs on the IO dispatcher in a fresh
                                            // scope that is not tied to the activity, so it keeps
                                            // going after the dialog or activity is gone.
                                            dataSource.jobHandle = CoroutineScope(Dispatchers.IO).launch {
                                                dataSource.downloadVideo(url, file)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (videoPath != null) {
                        component.instance(AnalyticsTracker::class.java).logger.logEvent("ult_promo_video_view", null)
                        val fragmentManager = host.supportFragmentManager
                        val onSkip = ActionLambda(component, 29)
                        val onFinish = PromoVideoFinishAction(activity)
                        // DialogFragment.show commits a transaction, which throws
                        // IllegalStateException after the activity has saved its state. In that
                        // case nothing is shown, and unlike the null-videoPath branch, the hub is
                        // not opened either.
                        if (!fragmentManager.isStateSaved) {
                            val dialog = UltPromoVideoDialog()
                            dialog.videoPath = videoPath
                            dialog.onSkip = onSkip
                            dialog.onFinish = onFinish
                            dialog.show(fragmentManager, "UltPromoVideoDialog")
                        }
                    } else {
                        val intent = Intent(activity, MainActivity::class.java)
                        intent.putExtra("extra_open_ult_hub", true)
                        activity.startActivity(intent)
                    }
                }
            }
        }
        return Unit
    }
}
