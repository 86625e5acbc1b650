/*
 * Gson-mapped usage quota: each count arrives separately from the JSON, and nothing here derives
 * remaining from limit and used.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaEntitlementQuotaDto(
    @SerializedName("limit")
    val limit: Int? = null,
    @SerializedName("used")
    val used: Int? = null,
    @SerializedName("remaining")
    val remaining: Int? = null,
    @SerializedName("is_unlimited")
    val isUnlimited: Boolean? = null,
)
