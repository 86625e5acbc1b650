package onboarding2

import app.util5.AppUtils
import com.belmevex.heyjapan.utils.instance.AppPreferences
import validation.CredentialValidator

// Both values of variant lead to the same initialisation.
class OnboardingValidator constructor(val onboardingRepository: CredentialValidator, variant: Int) {
    /** The email and password rules (the sign-in form's ClickAction reads them as validator.rules). */
    val rules: CredentialValidator get() = onboardingRepository

    /**
     * Returns the required-field message for an empty or whitespace-only value, else null. it!!
     * throws if no device language is stored.
     */
    fun requiredError(value: String): String? =
        AppPreferences.getInstanceOrCreate(onboardingRepository.context)
            .getLanguageDeviceOrDefault(onboardingRepository.context).let {
                if (value.isBlank()) AppUtils.getStringForLocale(
                    onboardingRepository.context, 2131951850, it!!
                ) else null
            }

    fun mismatchError(first: String, second: String): String? =
        AppPreferences.getInstanceOrCreate(onboardingRepository.context)
            .getLanguageDeviceOrDefault(onboardingRepository.context).let {
                // A blank second value is reported as required before any comparison, and a blank
                // first value alone raises no error here.
                when {
                    second.isBlank() -> AppUtils.getStringForLocale(
                        onboardingRepository.context, 2131951850, it!!
                    )

                    // Compared exactly and case-sensitively.
                    first != second -> AppUtils.getStringForLocale(
                        onboardingRepository.context, 2131953231, it!!
                    )

                    else -> null
                }
            }
}
