/*
 * Receives error text for one sign-up field chosen by the field index, stores it on the
 * controller, shows or hides it in that field's view pair with setTextOrHide, then calls
 * updateErrorStates. Index 3 and every other value share theoryView and notebookView, so the
 * general and confirm-password errors compete for one slot.
 */
package app.auth.listeners

import app.ads3.CommonUtils2

class SignUpTextWatcher(
    val controller: SignUpFragment,
    val field:      Int,
) : (String?) -> Unit {

    override fun invoke(input: String?) {
        when (field) {
            0 -> {
                controller.nameError = input
                CommonUtils2.setTextOrHide(controller.binding.missionLayout, controller.binding.levelView, input)
                controller.updateErrorStates()
            }
            1 -> {
                controller.emailError = input
                CommonUtils2.setTextOrHide(controller.binding.rankLayout, controller.binding.scoreView, input)
                controller.updateErrorStates()
            }
            2 -> {
                controller.passwordError = input
                CommonUtils2.setTextOrHide(controller.binding.tipsView, controller.binding.trophiesView, input)
                controller.updateErrorStates()
            }
            3 -> {
                controller.confirmPasswordError = input
                // A non-empty general error takes precedence over the confirm-password error.
                CommonUtils2.setTextOrHide(
                    controller.binding.theoryView, controller.binding.notebookView,
                    controller.generalError?.takeIf { it.isNotEmpty() } ?: controller.confirmPasswordError,
                )
                controller.updateErrorStates()
            }
            else -> {
                controller.generalError = input
                // A non-empty general error is shown. A null or empty one falls back to the stored
                // confirm-password error, so clearing the general error brings back a pending
                // confirm error.
                CommonUtils2.setTextOrHide(
                    controller.binding.theoryView, controller.binding.notebookView,
                    input?.takeIf { it.isNotEmpty() } ?: controller.confirmPasswordError,
                )
                controller.updateErrorStates()
            }
        }
    }
}
