package app.collector

import app.image.ThemeTrialPopups
import vocab.notebook.ui.BelmeRiaActionInvoker
import android.webkit.WebChromeClient
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import app.common.BaseDecoderUtils
import app.ads.factory.CountdownDialog
import app.ads.factory.SalePopupDialog
import app.fetch.BelmeRiaNavigator
import app.holder3.TaggedHolder
import app.lesson2.HomeLearningCoursePickerFragment
import app.popup2.DelayedTask
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import localization.PaywallContext
import vocab.notebook.dialog.BelmeRiaPaywallPromptSheet

import java.lang.ref.WeakReference
import vocab.notebook.TopBarSkin
import vocab.notebook.dialog.GameDialogManager
import vocab.notebook.dialog.WritingWordDoneActions
import vocab.notebook.ui.BelmeRiaSlashFragment
import vocab.notebook.ui.BelmeRiaFragment4

/** Runs one of several small callbacks, chosen by [kind], against [target]. */
class ActionDispatcher(val target: Any?, val kind: Int) : () -> Any? {

    /**
     * Wraps a plain lambda as kind 12, which runs it and returns Unit instead of its result.
     */
    constructor(action: () -> Any?) : this(action, 12)

    /**
     * Each kind casts target to its own type, so a target that does not match its kind throws
     * ClassCastException.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val c: FragmentActivity = target as BelmeRiaHostActivity
                return BelmeRiaNavigator(
                    c.supportFragmentManager,
                    BelmeRiaActionInvoker(0, c, FragmentActivity::class.java, "finish", "finish()V", 0, 9)
                )
            }

            // (Kind 1, OkHttp's HTTP/2 writer ping runnable, stood here: library code R8 merged in, no app
            // caller.)

            2 -> {
                val c = target as CountdownDialog
                // Pending callbacks are removed before the handler is dropped, so no queued timer
                // step runs afterwards; a second call finds null and does nothing.
                c.handler?.removeCallbacksAndMessages(null)
                c.handler = null
                return Unit
            }

            3 -> {
                // The dialog is held weakly, so a collected dialog counts as not showing.
                val dialog = (target as WeakReference<*>).get() as SalePopupDialog?
                return dialog != null && dialog.isShowing
            }

            4 -> {
                val c = target as SalePopupDialog
                // The timer is stopped before onClosed runs, so no tick can fire after the close
                // callback.
                c.handler?.removeCallbacksAndMessages(null)
                c.handler = null
                c.onClosed?.invoke()
                return Unit
            }

            5 -> {
                // A null Runnable is skipped.
                val c = target as Runnable?
                c?.run()
                return Unit
            }

            6 -> return (target as Array<*>).iterator()
            7 -> return (target as Iterable<*>).iterator()
            8 -> {
                (target as DelayedTask).run()
                return Unit
            }

            // kind 9 moved to app.collector.AddWordFormPendingRestoreAction (nothing creates it).
            // kind 10 moved to app.collector.AddWordStorePendingRestoreAction (nothing creates it).

            11 -> {
                val c = target as TaggedHolder
                (c.popup as PopupWindow?)?.dismiss()
                c.popup = null
                return Unit
            }

            12 -> {
                (target as Function0<*>).invoke()
                return Unit
            }

            13 -> {
                val args = (target as BelmeRiaPaywallPromptSheet).arguments
                // Returns null when the sheet has no arguments bundle.
                return if (args != null) BaseDecoderUtils.getParcelableCompat(
                    args,
                    "arg_vocab_notebook_paywall_context",
                    PaywallContext::class.java
                ) else null
            }

            // kind 14 moved to app.collector.PopupHelperDismissAction (nothing creates it).

            15 -> {
                (target as WebChromeClient.CustomViewCallback).onCustomViewHidden()
                return Unit
            }

            // kind 16 moved to app.collector.PronunciationFeedbackPopupKind16Action (nothing creates it).

            17 -> {
                // The trial-expiry popup is marked shown in the theme store's preferences.
                (target as ThemeTrialPopups).themeRepository.localDataSource.prefs.putValue(true, "theme_trial_expire_popup_shown")
                return Unit
            }

            // kind 18 moved to app.collector.AddWordPendingSearchAction (nothing creates it).

            // kind 19 moved to app.collector.VocabConveyorGameFragmentKind19Action (nothing creates it).

            // kind 20 moved to app.collector.UnitListFragmentKind20Action (nothing creates it).

            21 -> {
                (target as BelmeRiaFragment4).viewModel.resetAndLoad()
                return Unit
            }

            // kind 22 moved to app.collector.BelmeRiaGameFragmentKind22Action.

            // kind 23 moved to app.collector.ResultPickerCloseFinishAction (nothing creates it).

            24 -> {
                val c = target as BelmeRiaSlashFragment
                val l = TopBarSkin.SLASH
                val k = c.viewModel::onHowToDone
                val k2 = c.viewModel::onBackPressed
                val k3 = c.viewModel::onExitContinue
                val k4 = c.viewModel::onExitConfirm
                val k5 = c.viewModel::onContinueClicked
                val k6 = c.viewModel::onReplayClicked
                val k7 = c.viewModel::onEndExitClicked
                return GameDialogManager(l, WritingWordDoneActions(k, k2, k3, k4, k5, k6, k7))
            }

            // kind 25 moved to app.collector.GameFragmentKind25Action (nothing creates it).

            // kind 26 moved to app.collector.DetailPendingRequestAction (nothing creates it).

            // kind 27 moved to app.collector.LessonPronunciationViewModelKind27Action (nothing creates it).

            28 -> {
                (target as HomeLearningCoursePickerFragment).showPopupWindow()
                return Unit
            }

            // the last (else) kind moved to app.collector.AlphabetChallengeLaunchAction (nothing creates it).
            else -> throw IllegalArgumentException("ActionDispatcher kind " + kind)
        }
    }
}
