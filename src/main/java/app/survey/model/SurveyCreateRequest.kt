package app.survey.model

import Qh.b_2

data class SurveyCreateRequest private constructor(
    @b_2("platforms")
    val platforms: String,
    @b_2("email")
    val email: String?,
    @b_2("country")
    val country: String?,
    @b_2("rating")
    val rating: Int,
    @b_2("feedback")
    val feedback: String,
    @b_2("version_app")
    val versionApp: String
) {
    /**
     * The primary constructor is private, so every request carries "android" and the fixed version
     * string.
     */
    constructor(rating: Int, email: String?, country: String?, feedback: String) :
        this("android", email, country, rating, feedback, "791")
}
