/*
 * Stores a warning on the sign-in form and shows it, chosen by kind. Kind 0 sets the password
 * field's own warning, 1 the form-wide error, and any other kind the email warning. Kinds 0 and 1
 * share one text view, and each kind ends with refreshWarnings so the input backgrounds match.
 */
package app.auth.listeners

import app.ads3.CommonUtils2

internal class WarningTextSetter(
    private val form: SignInForm,
    private val kind: Int,
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        when (kind) {
            0 -> {
                // The field is written before the shown text is chosen, so the new value takes
                // part in the choice.
                form.defaultPasswordWarning = message
                // A non-empty form error wins. With form error "Wrong credentials" and password
                // warning "Too short", the first shows; clearing the form error to null shows "Too
                // short", and both null passes null.
                CommonUtils2.setTextOrHide(
                    form.binding.listView,
                    form.binding.frameView,
                    form.passwordWarning?.takeIf { it.isNotEmpty() } ?: form.defaultPasswordWarning,
                )
                form.refreshWarnings()
            }
            1 -> {
                form.passwordWarning = message
                CommonUtils2.setTextOrHide(
                    form.binding.listView,
                    form.binding.frameView,
                    form.passwordWarning?.takeIf { it.isNotEmpty() } ?: form.defaultPasswordWarning,
                )
                form.refreshWarnings()
            }
            else -> {
                form.emailWarning = message
                // The email warning goes straight to its own view with no fallback.
                CommonUtils2.setTextOrHide(
                    form.binding.layoutSignInEmailWarning,
                    form.binding.textSignInEmailWarning,
                    message
                )
                form.refreshWarnings()
            }
        }
    }
}
