package app.config3

import Qh.b_2
import config.OnboardingSourcePosition
import app.config6.OnboardingSourceSurveyConfig

data class OnboardingSourceSurveyConfigModel(
    @b_2("active")
    private val active: Boolean?,
    @b_2("position")
    private val position: String?
) {
    /**
     * A null active flag counts as false.
     */
    fun toDomain(): OnboardingSourceSurveyConfig =
        OnboardingSourceSurveyConfig(
            active = active == true,
            position =
                if (position?.trim().equals("after_course", ignoreCase = true)) {
                    OnboardingSourcePosition.AFTER_COURSE
                } else {
                    OnboardingSourcePosition.AFTER_LANGUAGE
                }
        )
}
