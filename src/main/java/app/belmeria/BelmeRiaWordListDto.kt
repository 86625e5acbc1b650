/*
 * Gson model for a word-list response: group counts, favorite and deleted counts, one page of
 * items, paging info and a collection.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a default, so a response missing some keys still parses.
 */
data class BelmeRiaWordListDto(
    @SerializedName("logged_in") val loggedIn: Boolean? = null,
    @SerializedName("total") val total: Int? = null,
    @SerializedName("groups") val groups: List<BelmeRiaGroupCountDto>? = null,
    @SerializedName("favorite_count") val favoriteCount: Int? = null,
    @SerializedName("deleted_count") val deletedCount: Int? = null,
    @SerializedName("items") val items: List<BelmeRiaWordItemDto>? = null,
    @SerializedName("paging") val paging: BelmeRiaPageInfoDto? = null,
    @SerializedName("collection") val collection: BelmeRiaCollectionDto? = null
)
