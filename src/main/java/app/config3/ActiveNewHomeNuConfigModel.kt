package app.config3

import Qh.b_2
import app.config6.ActiveNewHomeNuConfig

/**
 * Flags are copied without defaults, so an unset flag reaches the domain object as null, not
 * false.
 */
data class ActiveNewHomeNuConfigModel(
    @b_2("active_new_home")
    private val activeNewHome: Boolean?,
    @b_2("active_new_lesson")
    private val activeNewLesson: Boolean?,
    @b_2("hide_alphabet_lesson")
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
