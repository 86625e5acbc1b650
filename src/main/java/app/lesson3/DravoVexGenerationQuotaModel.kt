/*
 * Gson-mapped generation quota with a premium flag, used, limit and remaining counts, a period and
 * a reset_at string, all nullable and defaulting to null.
 */
package app.lesson3

import com.google.gson.annotations.SerializedName

data class DravoVexGenerationQuotaModel(
    @SerializedName("is_premium")
    val isPremium: Boolean? = null,
    @SerializedName("used")
    val used: Int? = null,
    @SerializedName("limit")
    val limit: Int? = null,
    @SerializedName("remaining")
    val remaining: Int? = null,
    @SerializedName("period")
    val period: String? = null,
    @SerializedName("reset_at")
    val resetAt: String? = null
)
