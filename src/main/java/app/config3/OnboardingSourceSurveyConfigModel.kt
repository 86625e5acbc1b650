/*
 * Turns the Gson-read active flag and position string into an OnboardingSourceSurveyConfig with
 * non-null values.
 */
package app.config3

import com.google.gson.annotations.SerializedName
import app.config6.SurveyPosition
import app.config6.OnboardingSourceSurveyConfig

data class OnboardingSourceSurveyConfigModel(
    @SerializedName("active")
    private val active: Boolean?,
    @SerializedName("position")
    private val position: String?
) {
    /**
     * A null active counts as false. The position is trimmed and compared case-insensitively, so "
     * After_Course " selects AFTER_COURSE, while null or any other text falls back to
     * AFTER_LANGUAGE.
     */
    fun toDomain(): OnboardingSourceSurveyConfig =
        OnboardingSourceSurveyConfig(
            active == true,
            if (position?.trim().equals("after_course", ignoreCase = true)) {
                SurveyPosition.AFTER_COURSE
            } else {
                SurveyPosition.AFTER_LANGUAGE
            },
        )
}
