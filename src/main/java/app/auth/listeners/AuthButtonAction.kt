/*
 * Implements the auth sheet's button clicks as a function object, and the action code fixed at
 * construction selects the behaviour each time invoke() runs. Codes 0 and 4 switch to the sign-in
 * or sign-up entry screen, and 1 opens the password-reset activity. Codes 2 and 5 submit the
 * sign-in or sign-up form to the matching view model, while 3 and any unmatched code open the
 * terms page in a browser. Submit codes only start the request, and nothing here waits for its
 * result.
 */
package app.auth.listeners

import android.content.Intent
import tls.CompatUtils
import app.util5.AppUtils
import com.belmevex.heyjapan.activity.infor_user.ConfirmResetPassActivity

class AuthButtonAction(private val host: AuthBottomSheet, private val action: Int) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> { CompatUtils.hideKeyboard(host.requireActivity()); host.showScreen(ChallengeState.SIGN_IN_ENTRY, true) }
            1 -> { host.analytics.tracker.trackEventWithParams("signin_forgot_password_click_v2", null); host.startActivity(Intent(host.requireContext(), ConfirmResetPassActivity::class.java)) }
            2 -> {
                CompatUtils.hideKeyboard(host.requireActivity())
                // Message, banners and posted error are cleared before the request so an earlier
                // failure is not still shown during the new attempt.
                host.hideMessage(); host.clearBanners(); host.signInViewModel.postError(null)
                // The field text is read once, and the same values go to the event and to
                // loginAccount.
                val email = host.signInSection.getEmailText(); val password = host.signInSection.getPasswordText()
                host.analytics.tracker.trackEventWithParams("signin_info_scr_click_v2", mapOf("user_email" to email))
                host.signInViewModel.loginAccount(email, password)
            }
            3 -> AppUtils.openLinkInBrowser(host.requireContext(), "https://company.example/apps/terms.html")
            4 -> { CompatUtils.hideKeyboard(host.requireActivity()); host.showScreen(ChallengeState.SIGN_UP_ENTRY, true) }
            5 -> {
                CompatUtils.hideKeyboard(host.requireActivity())
                host.hideMessage(); host.clearBanners()
                // Both sign-up posts are reset here, the same ones that AuthStateCollector's
                // sign-up failure branch writes to.
                host.signUpViewModel.postText(null); host.signUpViewModel.postMessage(null)
                host.analytics.tracker.trackEventWithParams("signup_info_scr_click_v2", mapOf("user_name" to host.signUpSection.getNameText(), "user_email" to host.signUpSection.getEmailText()))
                // The arguments are in the order email, password, name, unlike the event map,
                // which lists the name first.
                host.signUpViewModel.registerAccount(host.signUpSection.getEmailText(), host.signUpSection.getPasswordText(), host.signUpSection.getNameText())
            }
            else -> AppUtils.openLinkInBrowser(host.requireContext(), "https://company.example/apps/terms.html")
        }
    }
}
