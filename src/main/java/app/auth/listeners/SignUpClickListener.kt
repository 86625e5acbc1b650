/*
 * Turns a click action code into a sign-up controller call: 0 goes back, 1 and 2 flip the password
 * or confirm visibility flag and apply the new state to the matching field and toggle button, 3
 * submits only while isSubmitVisible is false, and any other code runs keyboardHelper.
 */
package app.auth.listeners

import app.ads3.CommonUtils2
import app.callbacks3.ActionCallback

class SignUpClickListener(
    val controller: SignUpFragment,
    val action:     Int,
) : ActionCallback {

    override fun execute() {
        when (action) {
            0 -> controller.onNavigateBack()
            1 -> {
                controller.isPasswordVisible = !controller.isPasswordVisible
                CommonUtils2.togglePasswordVisibility(
                    controller.binding.formLayout, controller.isPasswordVisible,
                    controller.binding.notificationButton,
                )
            }
            2 -> {
                controller.isConfirmVisible = !controller.isConfirmVisible
                CommonUtils2.togglePasswordVisibility(
                    controller.binding.confirmField, controller.isConfirmVisible,
                    controller.binding.settingsButton,
                )
            }
            3 -> if (!controller.isSubmitVisible) controller.attemptSignUp()
            else -> controller.keyboardHelper()
        }
    }
}
