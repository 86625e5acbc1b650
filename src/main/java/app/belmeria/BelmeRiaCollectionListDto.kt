/*
 * Pairs a list of collection DTOs with paging info; either stays null when absent from JSON.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaCollectionListDto(
    @SerializedName("collections")
    val collections: List<BelmeRiaCollectionDto>? = null,
    @SerializedName("paging")
    val paging: BelmeRiaPageInfoDto? = null,
)
