/*
 * Runs one UI action for the password screen, picked by the case number given at construction:
 * close the screen, open the sheet tagged ProfileForgotPasswordSheet, toggle visibility, or submit
 * the form. Submission takes a snapshot of the view model's mutableState, checks it with the
 * validator, sets isSubmitting, then on viewModelScope calls the repository and reports the
 * outcome on eventChannel.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.account.state.ChangePasswordResult
import app.account.state.ChangePasswordSuccess as PasswordChanged
import app.callbacks3.ActionCallback
import app.changepassword.ui.ChangePasswordFragment
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileChangePasswordActivity
import kotlinx.coroutines.launch
import profile.FormError
import profile.PasswordChangeMode
import tls.CompatUtils

class ChangePasswordAction(
    private val activity: ProfileChangePasswordActivity,
    private val case: Int
) : ActionCallback {
        override fun execute() {
            when (case) {
                0 -> activity.finish()
                1 -> {
                    with(activity) {
                        // Showing commits a fragment transaction, which throws once state is
                        // saved; the tag lookup keeps a second tap from stacking another sheet.
                        if (!supportFragmentManager.isStateSaved && supportFragmentManager.findFragmentByTag("ProfileForgotPasswordSheet") == null) {
                            ChangePasswordFragment().show(supportFragmentManager, "ProfileForgotPasswordSheet")
                        }
                    }
                }
                // Cases 2 and 3 run the same toggle.
                2 -> activity.viewModel.toggleVisibility()
                3 -> activity.viewModel.toggleVisibility()
                else -> {
                    CompatUtils.hideKeyboard(activity)
                    val viewModel = activity.viewModel
                    val current = viewModel.mutableState.value
                    // A tap while a request is in flight does nothing, so this path starts at most
                    // one request at a time.
                    if (!current.isSubmitting) {
                        val errors = viewModel.validator
                            .submit(current.mode, current.oldPassword, current.newPassword, current.confirmPassword)
                        // Submission goes ahead only when all three field errors are null;
                        // otherwise the error set is stored in formError and nothing is sent.
                        if (errors.oldPasswordError == null && errors.newPasswordError == null && errors.confirmPasswordError == null) {
                            viewModel.mutableState.value = current.copy(
                                formError = FormError.NONE,
                                isSubmitting = true
                            )
                            viewModel.viewModelScope.launch {
                                // Mode comes from the snapshot taken before launch, so a later
                                // state change cannot switch the call: CHANGE sends old, new and
                                // confirm, and any other mode goes to setPassword without the old
                                // password.
                                val isChange = current.mode == PasswordChangeMode.CHANGE
                                if (isChange) {
                                    viewModel.repository.changePassword(
                                        current.oldPassword,
                                        current.newPassword,
                                        current.confirmPassword
                                    ).fold({ viewModel.eventChannel.send(PasswordChanged) },
                                        { error -> viewModel.eventChannel.send(ChangePasswordResult.Failed(error)) })
                                } else {
                                    viewModel.repository.setPassword(
                                        current.newPassword,
                                        current.confirmPassword
                                    ).fold({ viewModel.eventChannel.send(PasswordChanged) },
                                        { error -> viewModel.eventChannel.send(ChangePasswordResult.Failed(error)) })
                                }
                                // Reads the live state instead of current, so fields changed while
                                // the request ran are kept and only the flag is cleared; this runs
                                // after either fold branch returns.
                                viewModel.mutableState.value = viewModel.mutableState.value.copy(isSubmitting = false)
                            }
                        } else {
                            viewModel.mutableState.value = current.copy(formError = errors)
                        }
                    }
                }
            }
        }
    }
