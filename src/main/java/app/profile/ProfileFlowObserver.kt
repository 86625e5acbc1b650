/*
 * Drives the change-password screen from its view model: while the activity is at least STARTED,
 * one coroutine renders each state and another handles one-off events. State emissions restyle the
 * buttons, toggle the progress view and bind the three per-field errors. A success event posts a
 * user-update event, returns RESULT_OK with a message resource for the current mode and finishes
 * the activity. A failure shows a toast.
 */
package app.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.account.state.ChangePasswordResult
import app.account.state.ChangePasswordSuccess
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileChangePasswordActivity
import events.UserUpdateEvent
import kotlinx.coroutines.launch
import profile.AuthErrorGeneric
import profile.PasswordChangeMode

private suspend fun ProfileChangePasswordActivity.observeStateFlow(): Unit {
        // canChange needs both new fields filled and no submit running; the old password counts
        // only outside CREATE mode, so CREATE with new and confirm filled enables the button even
        // with an empty old password.
        viewModel.state.collect { state ->
            val canChange = !state.isSubmitting &&
                state.newPassword.isNotEmpty() &&
                state.confirmPassword.isNotEmpty() &&
                (state.mode == PasswordChangeMode.CREATE || state.oldPassword.isNotEmpty())

            com.bumptech.glide.UiHelpers.styleImageButton(binding.layoutGroup, state.logoutOtherDevices)
            com.bumptech.glide.UiHelpers.styleTextButton(binding.primaryView, canChange)
            binding.thirdView.secondaryButton.visibility = if (state.isSubmitting) View.VISIBLE else View.GONE

            binding.sixthView.bindErrorMessage(state.formError.newPasswordError)
            binding.fifthView.bindErrorMessage(state.formError.confirmPasswordError)
            binding.contentView.bindErrorMessage(state.formError.oldPasswordError)
            updateErrorStates()
        }
}

private suspend fun ProfileChangePasswordActivity.observeEvents(): Unit {
        viewModel.events.collect { event ->
            when (event) {
                ChangePasswordSuccess -> {
                    org.greenrobot.eventbus.EventBus.getDefault().post(UserUpdateEvent(2, ""))
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra(
                            "result_success_message_res",
                            when (mode) {
                                PasswordChangeMode.CREATE -> R.string.toast_password_created
                                PasswordChangeMode.CHANGE -> R.string.toast_password_changed
                            }
                        )
                    )
                    finish()
                }

                is ChangePasswordResult.Failed -> {
                    // AuthErrorGeneric failures show no toast; every other error is mapped to a
                    // string resource first.
                    if (event.error !is AuthErrorGeneric) {
                        val message = android.support.v4.media.session.ShapeBackgrounds.authErrorMessage(event.error)
                        toastController.showToast(getString(message))
                    }
                }
            }
        }
}

private suspend fun ProfileChangePasswordActivity.observeLifecycleState(): Unit {
        // repeatOnLifecycle cancels both collectors when the activity drops below STARTED and
        // relaunches them on return, so no views are touched while stopped.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { observeStateFlow() }
            launch { observeEvents() }
        }
}
