/*
 * Applies the mode picker's flows to the fragment's UI. Kind 0 receives each ModePickerState and
 * keeps the sheet, the blocked dialog and the controller's callbacks in step with it. Between
 * emissions it keeps lastVisible, pendingDismiss, dialog and lastState on the controller. Any
 * other kind receives one-off effects and turns each into navigation, a paywall, a session start
 * or a message. ModePickerController runs one collector of each kind while the view lifecycle is
 * STARTED, so both share those controller fields.
 */
package vocab.notebook.dialog

import android.content.Intent
import android.view.View
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity
import events.EventFlags
import kotlinx.coroutines.flow.FlowCollector
import login.LoginGate
import vocab.notebook.showStyledSnackbar
import belmeria.ModePickerState.Blocked
import belmeria.DismissRequest
import belmeria.ModePickerState.Failed
import belmeria.LoginClick
import belmeria.ModePickerState
import belmeria.OpenCourse
import belmeria.ModePickerState.Ready as ReadyState
import belmeria.ShowOpenError
import belmeria.ShowPaywall4
import belmeria.StartSession
import belmeria.StatusSource
import belmeria.BelmeRiaKey as BelmeRiaModePickerEvent
import syrevel.BlockReason2
import syrevel.SessionType

internal class ModePickerCollector(
    private val kind: Int,
    private val controller: ModePickerController,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val fragment = controller.fragment
        when (kind) {
            0 -> {
                val uiState = value as ModePickerState
                val isVisible = EventFlags.isPickerVisible(uiState)
                // lastVisible starts null, so the first emission always reports visibility. After
                // that it is reported only on a change: true, true, false calls
                // onModeSelected(true) and then onModeSelected(false).
                if (isVisible != controller.lastVisible) {
                    controller.lastVisible = isVisible
                    controller.onModeSelected(isVisible)
                }
                // && binds before ||, so this reads as (Ready and not auto-starting) or Failed. A
                // Ready that is auto-starting falls to the else branch and closes any shown sheet.
                if (uiState is ReadyState && !uiState.autoStarting || uiState is Failed) {
                    // pendingDismiss keeps repeated emissions from showing a second sheet, because
                    // show() commits asynchronously and the tag lookup may not find a sheet yet.
                    if (!controller.pendingDismiss && controller.findModePickerSheet() == null) {
                        val childManager = fragment.childFragmentManager
                        val sheet = BelmeRiaModePickerSheet()
                        // The sheet is not shown once the manager's state is saved, because show()
                        // would throw then. The flag stays false, so a later emission tries again.
                        controller.pendingDismiss =
                            if (!childManager.isStateSaved && childManager.findFragmentByTag("BelmeRiaModePickerSheet") == null) {
                                sheet.show(childManager, "BelmeRiaModePickerSheet")
                                true
                            } else {
                                false
                            }
                    }
                } else {
                    // Any other state clears the flag and removes a shown sheet.
                    // dismissAllowingStateLoss is used because this can run after state is saved.
                    controller.pendingDismiss = false
                    controller.findModePickerSheet()?.dismissAllowingStateLoss()
                }
                if (uiState is Blocked) {
                    // A dialog already on screen is kept, so repeated Blocked emissions do not
                    // stack dialogs. If resolveBlockedCopy returns null, no dialog is shown.
                    if (controller.dialog?.isShowing != true) {
                        val copy = resolveBlockedCopy(
                            block = uiState.block,
                            sessionType = uiState.sessionType,
                            sourceType = uiState.arg.sourceType,
                        )
                        if (copy != null) {
                            controller.dialog = BelmeRiaDialog(
                                fragment.requireContext(),
                                copy,
                                isFiltered = uiState.isFiltered(),
                                onPracticeMore = controller.viewModel::onBlockedPracticeMore,
                                onLater = controller.viewModel::onBlockedLater,
                            ).also { it.show() }
                        }
                    }
                } else {
                    // The listener is detached before dismiss(), so this dismissal runs with no
                    // listener set.
                    controller.dialog?.let {
                        it.dismissListener = null
                        it.dismiss()
                    }
                    controller.dialog = null
                }
                val previous = controller.lastState
                controller.lastState = uiState
                // onClosed fires only on a transition from a real state into ModePickerState.Hidden. The first
                // emission (previous null) never fires it.
                if (previous != null && previous != ModePickerState.Hidden && uiState == ModePickerState.Hidden) {
                    controller.onClosed()
                }
            }

            else -> {
                // The value must be a BelmeRiaModePickerEvent, or the cast throws. On a login
                // click the gate is hosted on the sheet if one is shown, else on the fragment, and
                // it gets PendingModeAction(0) to replay the parked picker request.
                when (val effect = value as BelmeRiaModePickerEvent) {
                    is LoginClick ->
                        LoginGate.requireLogin(
                            controller.findModePickerSheet() ?: fragment,
                            "vocab_notebook_mode_picker",
                            asCallback = true,
                            controller.viewModel::onLoginDismissed,
                            controller.analytics,
                            PendingModeAction(0, controller),
                        )

                    is ShowPaywall4 -> {
                        val ctx = effect.paywallContext
                        // An exhausted game trial opens the paywall as its own activity, with the
                        // context as an extra. Other reasons show the paywall in the sheet's child
                        // manager, or in the fragment's when no sheet is shown.
                        if (ctx.reason == BlockReason2.GAME_TRIAL_EXHAUSTED) {
                            val context = fragment.requireContext()
                            context.startActivity(
                                Intent(context, BelmeRiaPaywallActivity::class.java)
                                    .putExtra("extra_vocab_notebook_paywall_context", ctx)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                            )
                        } else {
                            val target = controller.findModePickerSheet() ?: fragment
                            AppUtils.showBelmeRiaPaywall(
                                target.childFragmentManager,
                                ctx,
                                controller.analytics,
                            )
                        }
                    }

                    is StartSession ->
                        controller.router.startFetch(
                            fragment.requireContext(),
                            effect.sessionId,
                            effect.mode,
                        )

                    // DismissRequest is matched by equality, not by type. It only runs the handler
                    // set through showSheet or bind.
                    DismissRequest ->
                        controller.onDismissed()

                    is OpenCourse ->
                        fragment.requireActivity().run {
                            // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity
                            // forward, clears the activities above it, and delivers the course and
                            // lesson ids as extras.
                            startActivity(
                                Intent(this, MainActivity::class.java)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .putExtra("extra_vocab_notebook_open_learning_tab", true)
                                    .putExtra("extra_vocab_notebook_course_id", effect.courseId)
                                    .putExtra("extra_vocab_notebook_course_lesson_id", effect.lessonId),
                            )
                        }

                    is ShowOpenError -> {
                        // Only offline practice or offline review gets its own text. For example,
                        // REVIEW with offline false falls to the generic error subtitle.
                        val messageRes = when {
                            effect.sessionType == SessionType.PRACTICE && effect.offline ->
                                R.string.vocab_notebook_practice_offline_cta

                            effect.sessionType == SessionType.REVIEW && effect.offline ->
                                R.string.vocab_notebook_offline_later_snack

                            else ->
                                R.string.vocab_notebook_error_subtitle
                        }
                        val message = fragment.getString(messageRes)
                        // This targets the content view of the sheet's dialog window, and only
                        // while that view is attached. There, the retry label appears only when
                        // canRetry is true, and its action is PendingModeAction(1), which calls
                        // retryError.
                        val pickerView = controller.findModePickerSheet()?.dialog?.window?.decorView
                            ?.findViewById<View>(android.R.id.content)
                            ?.takeIf { it.isAttachedToWindow }
                        if (pickerView != null) {
                            showStyledSnackbar(
                                pickerView,
                                message,
                                actionText = if (effect.canRetry) fragment.getString(R.string.vocab_notebook_retry_action) else null,
                                action = PendingModeAction(1, controller),
                            )
                        } else if (effect.canRetry) {
                            // With no sheet view, a retryable error shows a snackbar on the host
                            // activity's root, or on the fragment's view when the host is some
                            // other activity. If that view is null, nothing is shown.
                            val action = fragment.getString(R.string.vocab_notebook_retry_action)
                            val retry = controller.viewModel::retryError
                            val host = fragment.activity as? BelmeRiaHostActivity
                            if (host != null) {
                                val binding = host.binding
                                if (binding != null) {
                                    showStyledSnackbar(binding.root, message, action, retry)
                                }
                            } else {
                                val parent = fragment.view
                                if (parent != null) {
                                    showStyledSnackbar(parent, message, action, retry)
                                }
                            }
                        } else {
                            // A non-retryable error has no action, so it goes to the host's
                            // onText, or to a toast while the fragment still has a context.
                            val host = fragment.activity as? BelmeRiaHostActivity
                            if (host != null) {
                                host.onText(message)
                            } else {
                                fragment.context?.let { AppUtils.showToast(it, message) }
                            }
                        }
                    }
                }
            }
        }
    }
}
