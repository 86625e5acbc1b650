package onboarding2

import app.util5.AppUtils
import com.belmevex.heyjapan.utils.instance.AppPreferences
import validation.CredentialValidator
import javax.inject.Inject

// Both values of variant lead to the same initialisation.
class OnboardingValidator constructor(val onboardingRepository: CredentialValidator, variant: Int) {
    /** For injection (the auth view models): variant 0, which initialises the same as any other. */
    @Inject constructor(onboardingRepository: CredentialValidator) : this(onboardingRepository, 0)

    /** The email and password rules (the sign-in form's ClickAction reads them as validator.rules). */
    val rules: CredentialValidator get() = onboardingRepository

    /** The same rules as the Java field the form listeners read (validator.repository). */
    @JvmField val repository: CredentialValidator = onboardingRepository

    /** The same rules under the sign-up form's name (SignUpFragment.attemptSignUp). */
    val fieldValidator: CredentialValidator get() = onboardingRepository

    /** The confirmation check the sign-up form runs: the [mismatchError] of password and confirmation. */
    fun validateConfirmPassword(password: String, confirm: String): String? = mismatchError(password, confirm)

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
