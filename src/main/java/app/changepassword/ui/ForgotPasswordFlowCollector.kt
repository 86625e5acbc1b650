/*
 * Turns view model emissions into view updates. With caseId 0, each value is cast to
 * ForgotPasswordUiState and the binding is redrawn from it. Any other caseId casts the value to
 * ForgotPasswordEvent and either shows an error toast or dismisses the dialog. Each render sets
 * the views it touches entirely from the current state, so repeated emissions give the same
 * screen. A value of the wrong type for the caseId throws ClassCastException.
 */
package app.changepassword.ui

import android.support.v4.media.session.ShapeBackgrounds
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import inputfield.FieldState
import app.toast.ToastType
import app.ui.binding.MultiLayoutBinding
import app.util5.AppUtils
import com.bumptech.glide.UiHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import app.account.state.ForgotPasswordEvent
import app.account.state.ForgotPasswordUiState
import kotlinx.coroutines.flow.FlowCollector

// caseId 0 renders the UI state, any other value handles one-shot events
class ForgotPasswordFlowCollector(
    val fragment: ChangePasswordFragment,
    val caseId: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                val state = value as ForgotPasswordUiState
                // checkNotNull throws if the binding is null, so this collector may only run while
                // the view exists.
                with(checkNotNull(fragment.binding)) {
                    (processPracticeView as ViewFlipper).displayedChild = state.step.ordinal

                    val emailInput = notebookView as EditText
                    val emailText = emailInput.text.toString()
                    // don't overwrite what the user is currently typing
                    if (emailText != state.email && !emailInput.isFocused) {
                        // A focused field is never overwritten, so it can differ from state.email
                        // until a later emission arrives while it is unfocused.
                        emailInput.setText(state.email)
                    }

                    // The email is copied into three more text views without any focus check.
                    nameText.setText(state.email)
                    (trophiesView as TextView).setText(state.email)
                    (trophyButton as TextView).setText(state.email)

                    // One flag drives both the error text and the rankGroup field style, which
                    // keeps them in step.
                    theoryText.visibility = if (state.showInvalidEmail) View.VISIBLE else View.GONE
                    val emailError = if (state.showInvalidEmail) FieldState.ERROR else FieldState.IDLE
                    emailError.applyTo(rankGroup)

                    // The code flag works the same way for historyGroup here and for tipsView
                    // below.
                    val codeError = if (state.showInvalidCode) FieldState.ERROR else FieldState.IDLE
                    codeError.applyTo(historyGroup)

                    tipsView.visibility = if (state.showInvalidCode) View.VISIBLE else View.GONE
                    (tabletScaleView as TextView).visibility = if (state.isRateLimited) View.VISIBLE else View.GONE

                    (levelText as TextButton).setText(
                        if (state.resendSeconds > 0) {
                            // With a countdown such as resendSeconds 12, the number 12 fills the
                            // format argument. At 0 the plain resend label is shown instead.
                            fragment.getString(R.string.fp_resend_in, state.resendSeconds)
                        } else {
                            fragment.getString(R.string.fp_resend)
                        }
                    )
                    (levelText as TextButton).setEnabled(state.resendSeconds == 0 && !state.isRateLimited)

                    UiHelpers.styleImageButton(rankView as ImageButton, state.logoutOtherDevices)
                    // Only the new and confirm password errors are shown. Any old-password error
                    // from formError has no view here.
                    fragment.updateStatus(sectionsView as MultiLayoutBinding, state.formError.newPasswordError)
                    fragment.updateStatus(scrollView as MultiLayoutBinding, state.formError.confirmPasswordError)

                    // avatarView and footerButton follow the submitting flag, while
                    // dailyMissionView is always passed true.
                    val buttonsEnabled = !state.isSubmitting
                    UiHelpers.styleTextButton(avatarView as TextButton, buttonsEnabled)
                    UiHelpers.styleTextButton(footerButton as TextButton, buttonsEnabled)
                    UiHelpers.styleTextButton(dailyMissionView as TextButton, true)
                    // The flag is true only when nothing is submitting and both password fields
                    // are non-empty. An empty newPassword gives false.
                    UiHelpers.styleTextButton(bannerView as TextButton, !state.isSubmitting && state.newPassword.isNotEmpty() && state.confirmPassword.isNotEmpty())
                }
            }

            else -> when (val event = value as ForgotPasswordEvent) {
                is ForgotPasswordEvent.RequestFailed -> AppUtils.showToast(
                    fragment.requireContext(),
                    fragment.getString(ShapeBackgrounds.authErrorMessage(event.error)),
                    ToastType.ERROR, 60
                )

                // dismissAllowingStateLoss does not throw if the fragment's state has already been
                // saved.
                ForgotPasswordEvent.Close -> fragment.dismissAllowingStateLoss()
            }
        }
    }
}
