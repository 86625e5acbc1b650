package app.testmode3

import onboarding2.OnboardingValidator
import javax.inject.Inject

/** The test-mode email dialog's input rules: [repository] checks the typed email (requiredError). */
class SaleNotifyApi @Inject constructor(@JvmField val repository: OnboardingValidator)
