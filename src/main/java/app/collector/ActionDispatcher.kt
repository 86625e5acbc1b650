package app.collector

import vocab.notebook.ui.BelmeRiaActionInvoker
import alphabet.challenge.PlatinumAlphabetChallengeBottomSheet
import android.webkit.WebChromeClient
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.common.BaseDecoderUtils
import app.course.LessonStatus
import app.ads.factory.CountdownDialog
import app.ads.factory.SalePopupDialog
import app.fetch.BelmeRiaNavigator
import app.holder3.TaggedHolder
import app.lesson2.HomeLearningCoursePickerFragment
import app.lesson.pronunciation2.PronunciationSuspendBlock
import app.lesson.pronunciation.PronunciationFeedbackPopup
import app.lesson5.QuestionListener
import app.lesson.pronunciation2.LessonPronunciationViewModel
import app.popup2.DelayedTask
import app.image.ThemeTrialPopups
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import kotlinx.coroutines.launch
import localization.PaywallContext
import vocab.notebook.TopBarSkin
import vocab.notebook.dialog.GameDialogManager
import vocab.notebook.dialog.BelmeRiaAddWordFormBottomSheet
import vocab.notebook.dialog.BelmeRiaAddWordStoreBottomSheet
import vocab.notebook.dialog.BelmeRiaPaywallPromptSheet
import vocab.notebook.dialog.WritingWordDoneActions
import vocab.notebook.ui.GameFragment
import vocab.notebook.ui.ResultFragment
import vocab.notebook.ui.UnitListFragment
import vocab.notebook.ui.VocabConveyorGameFragment
import vocab.notebook.ui.BelmeRiaDetailFragment
import vocab.notebook.ui.BelmeRiaGameFragment
import vocab.notebook.ui.BelmeRiaHomeFragment
import vocab.notebook.ui.BelmeRiaSlashFragment
import belmeria.NoToastEvent
import belmeria.OpenCourseLesson

import java.lang.ref.WeakReference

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

            // (Kinds 9 and 10, restoring the pending add-word form/store request of
            // BelmeRiaAddWordFormBottomSheet/BelmeRiaAddWordStoreBottomSheet through R8 lambdas
            // PendingAction and ViewModelSuspendBlock, stood here: nothing creates them and those
            // lambda classes are found nowhere in the tree.)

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

            // (Kind 14, PopupHelper.dismissPopup, stood here: nothing creates it and PopupHelper is found
            // nowhere in the tree.)

            15 -> {
                (target as WebChromeClient.CustomViewCallback).onCustomViewHidden()
                return Unit
            }

            16 -> {
                val c = target as PronunciationFeedbackPopup
                val p = c.buildSessionParams()
                // Nothing is answered unless the params, their input and the listener are all
                // present.
                if (p != null) {
                    val input = p.input
                    if (input != null) {
                        val listener = (c.questionProvider as () -> Any?).invoke() as QuestionListener?
                        listener?.onAnswer(input.value())
                    }
                }
                return Unit
            }

            17 -> {
                (target as ThemeTrialPopups).themeRepository.preferences.store.put(true, "theme_trial_expire_popup_shown")
                return Unit
            }

            // (Kind 18, BelmeRiaAddWordFragment's pending dictionary/search request, stood here: nothing
            // creates it and BelmeRiaAddWordFragment is found nowhere in the tree.)

            19 -> {
                val c = target as VocabConveyorGameFragment
                val l = TopBarSkin.CONVEYOR
                // Kinds 19, 22, 24 and 25 differ only in skin and view model; the seven callbacks
                // are positional and must keep this order.
                val k = c.gameViewModel::onHowToDone
                val k2 = c.gameViewModel::onBackPressed
                val k3 = c.gameViewModel::onExitContinue
                val k4 = c.gameViewModel::onExitConfirm
                val k5 = c.gameViewModel::onContinueClicked
                val k6 = c.gameViewModel::onReplayClicked
                val k7 = c.gameViewModel::onEndExitClicked
                return GameDialogManager(l, WritingWordDoneActions(k, k2, k3, k4, k5, k6, k7))
            }

            20 -> {
                val c = target as UnitListFragment
                val p = c.viewModel
                val course = p.course
                if (course != null) {
                    val level = p.levelSelection
                    // Empty when no level is selected or selectLevel returns null, so the search
                    // moves on to the course list.
                    val levelLessonIds = (if (level != null) p.selectLevel(level) else null)?.lessonIds ?: emptyList()
                    // IN_PROGRESS is preferred over ACTIVE within each list.
                    val statuses = listOf(LessonStatus.IN_PROGRESS, LessonStatus.ACTIVE)
                    val metaLessonIds = p.courseMeta?.normalLessonKeys ?: emptyList()
                    val courseLessonIds = course.lessons.map { courseLesson -> courseLesson.lessonId }
                    var v: String? = null
                    // Each source list is searched by status priority before falling back to the next list
                    for (candidates in listOf(levelLessonIds, courseLessonIds, metaLessonIds)) {
                        // Lists take precedence over status. If the level list holds only an
                        // ACTIVE lesson and the course list holds an IN_PROGRESS one, the level's
                        // ACTIVE lesson is chosen.
                        val match = statuses.firstNotNullOfOrNull { status ->
                            candidates.firstOrNull { lessonId -> p.lessonStatus(lessonId) == status }
                        }
                        if (match != null) {
                            v = match
                            break
                        }
                    }
                    // With a course but no matching lesson, NoToastEvent is sent; with no course,
                    // nothing is sent.
                    p.sendEvent(if (v != null) OpenCourseLesson(course.id, v) else NoToastEvent)
                }
                return Unit
            }

            21 -> {
                (target as BelmeRiaHomeFragment).viewModel.refresh()
                return Unit
            }

            22 -> {
                val c = target as BelmeRiaGameFragment
                val l = TopBarSkin.MEMORY
                val k = c.viewModel::onHowToDone
                val k2 = c.viewModel::onBackPressed
                val k3 = c.viewModel::onExitContinue
                val k4 = c.viewModel::onExitConfirm
                val k5 = c.viewModel::onContinueClicked
                val k6 = c.viewModel::onReplayClicked
                val k7 = c.viewModel::onEndExitClicked
                return GameDialogManager(l, WritingWordDoneActions(k, k2, k3, k4, k5, k6, k7))
            }

            // (Kind 23, ResultFragment finishing on picker close through SessionFlags, stood here: nothing
            // creates it and SessionFlags is found nowhere in the tree.)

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

            25 -> {
                val c = target as GameFragment
                val l = TopBarSkin.WHACK
                val k = c.gameViewModel::onHowToDone
                val k2 = c.gameViewModel::onBackPressed
                val k3 = c.gameViewModel::onExitContinue
                val k4 = c.gameViewModel::onExitConfirm
                val k5 = c.gameViewModel::onContinueClicked
                val k6 = c.gameViewModel::onReplayClicked
                val k7 = c.gameViewModel::onEndExitClicked
                return GameDialogManager(l, WritingWordDoneActions(k, k2, k3, k4, k5, k6, k7))
            }

            // (Kind 26, BelmeRiaDetailFragment's pending request through the R8 lambdas PendingAction and
            // NotebookSuspendBlock, stood here: nothing creates it and those lambda classes are found
            // nowhere in the tree.)

            27 -> {
                val c = target as LessonPronunciationViewModel
                c.viewModelScope.launch(block = PronunciationSuspendBlock(c, null, 6))
                return Unit
            }

            28 -> {
                (target as HomeLearningCoursePickerFragment).showPopupWindow()
                return Unit
            }

            // (The last kind, PlatinumAlphabetChallengeBottomSheet launching the R8 lambda
            // ChallengeSuspendBlock, stood here: nothing creates it and that lambda class is found
            // nowhere in the tree.)
            else -> throw IllegalArgumentException("ActionDispatcher kind " + kind)
        }
    }
}
