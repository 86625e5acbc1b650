package onboarding

/**
 * One tab of the onboarding pager: the [step] it stands for and the [type] of page
 * TheoryTabAdapter builds for it.
 */
data class TabType(val step: OnboardingStep, val type: Page) {

    /** The onboarding pages, in the order TheoryTabAdapter picks them by ordinal. */
    enum class Page {
        GREETING,
        FAVOURITE,
        DAILY_GOAL,
        REMINDER,
        LANGUAGE,
        INTRODUCE,
        ALPHABET,
        SOURCE_SURVEY
    }
}
