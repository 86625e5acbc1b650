package onboarding

/** One choice of an onboarding question list: the key it is reported and selected by, and its text. */
data class OnboardingOption(val id: String, val label: String)
