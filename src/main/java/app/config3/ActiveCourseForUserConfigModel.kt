package app.config3

import Qh.b_2
import app.config6.ActiveCourseForUserConfig

/**
 * Both maps are copied as is, so a null map stays null.
 */
data class ActiveCourseForUserConfigModel(
    @b_2("email")
    private val email: Map<String, List<String>>?,
    @b_2("user_id")
    private val userId: Map<String, List<String>>?
) {
    fun toDomain(): ActiveCourseForUserConfig {
        return ActiveCourseForUserConfig(
            email = email,
            userId = userId
        )
    }
}
