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
    // kind 0 moved to vocab.notebook.dialog.UndoSnackbarAction (nothing creates it).
    // kind 1 moved to vocab.notebook.dialog.SelectionConfirmAction (nothing creates it).
    // kind 5 moved to vocab.notebook.dialog.OptionPopupPickAction (nothing creates it).
    // kinds 7 and 9-11 moved to vocab.notebook.dialog.PlanPurchaseStepActions (nothing creates them).
    // kind 8 moved to vocab.notebook.dialog.UltimatePromoLaunchAction (nothing creates it).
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
