package app.config3

import com.google.gson.annotations.SerializedName
import app.config6.ActiveNewHomeNuConfig

/**
 * Flags are copied without defaults, so an unset flag reaches the domain object as null, not
 * false.
 */
data class ActiveNewHomeNuConfigModel(
    @SerializedName("active_new_home")
    private val activeNewHome: Boolean?,
    @SerializedName("active_new_lesson")
    private val activeNewLesson: Boolean?,
    @SerializedName("hide_alphabet_lesson")
    private val hideAlphabetLesson: Boolean?
) {
    fun toDomain(): ActiveNewHomeNuConfig {
        return ActiveNewHomeNuConfig(
            activeNewHome = activeNewHome,
            activeNewLesson = activeNewLesson,
            hideAlphabetLesson = hideAlphabetLesson
        )
    }
}
