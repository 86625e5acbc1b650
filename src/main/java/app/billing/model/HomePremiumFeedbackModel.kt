/*
 * Carries one feedback entry parsed by Gson, with every field nullable, and converts it into a
 * HomePremiumFeedback.
 */
package app.billing.model

import billing.HomePremiumFeedback
import com.google.gson.annotations.SerializedName

data class HomePremiumFeedbackModel(
    @SerializedName("name")
    val name: String?,
    @SerializedName("star")
    val star: Int?,
    @SerializedName("time")
    val time: String?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("urlImage")
    val urlImage: String?,
    @SerializedName("language")
    val language: String?,
) {
    /**
     * The seven fields are passed by position in declaration order, so this order must match
     * HomePremiumFeedback's parameter order.
     */
    fun toFeedbackItem() = HomePremiumFeedback(
        name,
        star,
        time,
        date,
        content,
        urlImage,
        language,
    )
}
