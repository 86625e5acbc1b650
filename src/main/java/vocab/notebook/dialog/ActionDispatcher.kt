package vocab.notebook.dialog

import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.collector.PaywallAnalytics
import app.theme.remote.SheetKind
import app.image.ThemeTrialPopups

/**
 * Runs one of several unrelated actions chosen by kind. arg1 to arg3 are cast to the types that
 * branch expects, so a mismatched argument throws ClassCastException when invoked. Branches that
 * return give their own result; all others return Unit.
 */
class ActionDispatcher(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) :
    Function0<Any?> {
    // Roles that no code of this tree creates are left out: the undo snackbar (0), a selection
    // confirm (1), an option popup pick (5), the offer, upgrade, plan list and plan detail
    // purchase steps (7, 9-11), the ultimate promo launch (8) and a Cronet engine build with
    // Retrofit fallback (15); 12-14 were InMobi's XML parsing and callback internals and the
    // default branch OkHttp's CertificatePinner chain check.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            2 -> {
                val dialog = arg1 as ThemeTrialPopups
                val formType = arg2 as SheetKind
                val onDismissListener = arg3 as (() -> Unit)?
                val screenName =
                    when (formType) {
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
                // The event name depends on the form type. The optional listener runs only after
                // the event is logged.
                dialog.analytics.logger.logEvent(screenName, null)
                onDismissListener?.invoke()
            }
            3 -> {
                val analytics = arg1 as PaywallAnalytics?
                val triggerType = arg2 as String?
                val onContinueAction = arg3 as () -> Unit

                if (analytics != null) {
                    // With no analytics the event is skipped, but the continue action still runs.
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
                onDismiss?.invoke()
            }
            6 -> {
                var treeObserver = arg1 as ViewTreeObserver
                val presentationView: View = arg2 as CoordinatorLayout
                val onPreDraw = arg3 as ViewTreeObserver.OnPreDrawListener
                // Removing a listener from a ViewTreeObserver that is no longer alive throws, so
                // the view's current observer is used instead.
                if (!treeObserver.isAlive) {
                    treeObserver = presentationView.viewTreeObserver
                }
                treeObserver.removeOnPreDrawListener(onPreDraw)
            }
        }
        return Unit
    }
}
