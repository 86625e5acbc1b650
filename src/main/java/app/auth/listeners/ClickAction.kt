/*
 * Routes a tap on the sign-in form to one action chosen by kind. Kinds 0 and 1 forward to the
 * form's first two listeners, 2 flips password visibility, and any other kind validates and
 * submits.
 */
package app.auth.listeners

import app.callbacks3.ActionCallback
import app.ads3.CommonUtils2

internal class ClickAction(
    private val form: SignInForm,
    private val kind: Int,
) : ActionCallback {
    override fun execute() {
        when (kind) {
            0 -> form.onEmailClick()
            1 -> form.onSocialLoginClick()
            2 -> {
                // The flag is flipped before the toggle call so the field and icon show the new
                // state.
                form.passwordVisible = !form.passwordVisible
                CommonUtils2.togglePasswordVisibility(
                    form.binding.editTextSignInPassword,
                    form.passwordVisible,
                    form.binding.imageTogglePasswordVisibility
                )
            }
            else -> {
                // Taps while a sign-in is in progress are ignored.
                if (!form.isLoading) {
                    val viewModel = form.viewModel
                    // Clears the previous sign-in error before the new validation results are
                    // published.
                    viewModel.setSignInError(null)
                    val validator = viewModel.validator
                    viewModel.emailError.value = validator.rules.validateEmail(form.getEmailText())
                    viewModel.passwordError.value = validator.rules.validatePassword(form.getPasswordText())
                    val rules = validator.rules
                    // The form is valid only when neither field reports an error
                    viewModel.isFormValid.value = rules.validateEmail(form.getEmailText()).isNullOrEmpty() &&
                        rules.validatePassword(form.getPasswordText()).isNullOrEmpty()
                    // onSubmitSuccess runs only when both validators return null or empty; one
                    // non-empty message leaves the form invalid and nothing is submitted.
                    if (viewModel.isFormValid.value == true) {
                        form.onSubmitSuccess()
                    }
                }
            }
        }
    }
}
