/*
 * Gson request body for a survey entry, with each field written under its @SerializedName key.
 */
package app.survey.model

import com.google.gson.annotations.SerializedName

data class SurveyCreateRequest(
    @SerializedName("platforms")
    val platforms: String,
    @SerializedName("email")
    val email: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("rating")
    val rating: Int,
    @SerializedName("feedback")
    val feedback: String,
    @SerializedName("version_app")
    val versionApp: String
) {
    /**
     * Rating comes first here but fourth in the primary constructor, and platform and app version
     * are fixed.
     */
    constructor(rating: Int, email: String?, country: String?, feedback: String) :
        this("android", email, country, rating, feedback, "791")
}
