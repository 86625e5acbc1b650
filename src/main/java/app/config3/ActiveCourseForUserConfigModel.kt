package app.config3

import com.google.gson.annotations.SerializedName
import app.config6.ActiveCourseForUserConfig

/**
 * Both maps are copied as is, so a null map stays null.
 */
data class ActiveCourseForUserConfigModel(
    @SerializedName("email")
    private val email: Map<String, List<String>>?,
    @SerializedName("user_id")
    private val userId: Map<String, List<String>>?
) {
    fun toDomain(): ActiveCourseForUserConfig {
        return ActiveCourseForUserConfig(
            email = email,
            userId = userId
        )
    }
}
