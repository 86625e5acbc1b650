/*
 * Routes the auth sheet's interactions back into the AuthBottomSheet it was built with. One class
 * serves as fragment-result listener, click callback and activity-result callback, and the
 * constructor's action code picks which branch execute() runs. The Google path spans two calls:
 * execute() records pageMode, turns the entry spinner on and launches sign-in through the host's
 * activityLauncher. onActivityResult() later reads that same pageMode to send the returned intent
 * to the sign-in or sign-up view model. The fragment-result branch turns a positive device
 * sign-out count into a success banner on whichever screen is showing.
 */
package app.auth.listeners

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.callbacks3.ActionCallback
import tls.CompatUtils
import app.ui.banner.BannerStyle
import com.belmevex.heyjapan.R
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Only execute() reads action; the other two callbacks ignore it, so any instance can be
 * registered for either of those roles.
 */
class AuthActionHandler(
    private val host: AuthBottomSheet,
    private val action: Int,
) : FragmentResultListener, ActionCallback, ActivityResultCallback<ActivityResult> {

    // Shows how many other devices were signed out by the device-limit dialog.
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val loggedOutCount = result.getInt("auth_device_limit_logged_out_count", 0)
        // A missing key reads as 0, so a result without a count, or with a zero or negative one,
        // shows nothing.
        if (loggedOutCount <= 0) return
        val message = host.getString(R.string.auth_logged_out_other_devices_message, loggedOutCount)
        host.hideMessage()
        // The banner goes to the form section that is current; any other screen, the entry screens
        // included, uses the entry binding's banner.
        when (host.currentScreen) {
            ChallengeState.SIGN_IN_FORM -> host.signInSection.binding.banner.show(message, BannerStyle.SUCCESS)
            ChallengeState.SIGN_UP_FORM -> host.signUpSection.binding.banner.show(message, BannerStyle.SUCCESS)
            else -> host.getEntryBinding().banner.show(message, BannerStyle.SUCCESS)
        }
    }

    // 1 closes the sheet, 2 opens the e-mail form, anything else starts Google sign-in.
    override fun execute() {
        when (action) {
            1 -> host.closeSheet()
            2 -> {
                // Both non-close branches return early while the host reports busy, so a tap
                // during a running request starts nothing new.
                if (host.isBusy()) return
                host.hideMessage(); host.clearBanners()
                when (host.pendingMode) {
                    AuthFormMode.SIGN_IN -> { host.analytics.tracker.trackEventWithParams("signin_method_click_v2", mapOf("method" to "Email")); host.showScreen(ChallengeState.SIGN_IN_FORM, true) }
                    AuthFormMode.SIGN_UP -> { host.analytics.tracker.trackEventWithParams("signup_method_click_v2", mapOf("method" to "Email")); host.showScreen(ChallengeState.SIGN_UP_FORM, true) }
                }
            }
            else -> {
                if (host.isBusy()) return
                host.hideMessage(); host.clearBanners()
                CompatUtils.hideKeyboard(host.requireActivity())
                // The spinner is turned on before the launch; onActivityResult turns it off when
                // no intent comes back.
                host.setEntryLoading(true)
                when (host.pendingMode) {
                    AuthFormMode.SIGN_IN -> {
                        // pageMode is copied from pendingMode here because onActivityResult routes
                        // on pageMode, not on pendingMode.
                        host.pageMode = AuthFormMode.SIGN_IN
                        host.analytics.tracker.trackEventWithParams("signin_method_click_v2", mapOf("method" to "Google"))
                        host.signInViewModel.loginWithGoogle(host.requireActivity(), host.activityLauncher)
                    }
                    AuthFormMode.SIGN_UP -> {
                        host.pageMode = AuthFormMode.SIGN_UP
                        host.analytics.tracker.trackEventWithParams("signup_method_click_v2", mapOf("method" to "Google"))
                        host.signUpViewModel.loginWithGoogle(host.requireActivity(), host.activityLauncher)
                    }
                }
            }
        }
    }

    // Google sign-in result.
    override fun onActivityResult(result: ActivityResult) {
        // Null data only clears the entry spinner that execute() turned on.
        val data = result.data
        // With no intent there is nothing to pass to the view models, so the flow ends here with
        // only the spinner cleared.
        if (data == null) {
            host.setEntryLoading(false)
            return
        }
        host.clearBanners()
        // The spinner is turned on again while googleLogin or googleRegister runs.
        host.setEntryLoading(true)
        when (host.pageMode) {
            AuthFormMode.SIGN_IN -> host.signInViewModel.googleLogin(data)
            AuthFormMode.SIGN_UP -> host.signUpViewModel.googleRegister(data)
        }
    }
}
