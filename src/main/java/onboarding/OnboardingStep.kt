package onboarding

/** The pages of the onboarding flow, in the order they are shown. */
enum class OnboardingStep {
    LANGUAGE,
    GREETING,
    NAME,
    INTRODUCE,
    SOURCE_SURVEY,
    FAVOURITE,
    ALPHABET,
    DAILY_GOAL,
    REMINDER,
    READY,
}
