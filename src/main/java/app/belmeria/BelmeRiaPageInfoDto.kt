/*
 * Gson model for paging metadata: page, limit, total and a has_more flag, each null when the key
 * is absent.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaPageInfoDto(
    @SerializedName("page") val page: Int? = null,
    @SerializedName("limit") val limit: Int? = null,
    @SerializedName("total") val total: Int? = null,
    @SerializedName("has_more") val hasMore: Boolean? = null
)
