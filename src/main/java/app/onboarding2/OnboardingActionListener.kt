/*
 * Routes the onboarding screen's two button clicks and the sign-in result to the fragment's
 * tracker and shared view model. kind 0 logs a next click and selects the favourites step. Any
 * other kind logs a login click and launches sign-in, passing a new listener with kind 2 as the
 * result callback. That listener's onResult reports whether the user is new and whether the method
 * was Google.
 */
package app.onboarding2

import app.auth.listeners.ResultCallback
import app.ads3.CommonUtils
import app.auth6.AuthSuccessResult
import app.auth6.AuthMethod
import app.callbacks3.ActionCallback
import onboarding.OnboardingStep

class OnboardingActionListener(val owner: OnboardingFragment, val kind: Int) : ActionCallback, ResultCallback {
    override fun execute() {
        when (kind) {
            0 -> {
                val fragment = owner
                with(fragment) {
                    val t = analytics
                    with(t.tracker) {
                        logNextClick()
                    }
                }

                owner.viewModel.selectStep(OnboardingStep.FAVOURITE)

            }
            else -> {
                val fragment = owner
                with(fragment) {
                    val t = analytics
                    with(t.tracker) {
                        logLoginClick()
                    }
                }

                CommonUtils.launchSignInWithDefaults(
                    owner.requireActivity(),
                    "onboarding_screen",
                    OnboardingActionListener(owner, 2)
                )

            }
        }
    }

    override fun onResult(authSuccessResult: AuthSuccessResult) {
        owner.viewModel.onboardingCompletion(
            isNewUser = authSuccessResult.isNewUser,
            isGoogle  = (authSuccessResult.method == AuthMethod.GOOGLE),
        )
    }
}
