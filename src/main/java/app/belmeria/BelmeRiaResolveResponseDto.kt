package app.belmeria

import com.google.gson.annotations.SerializedName

/** Reply of v2/vocabulary/resolve: one result per sent item, matched back by its ref. */
data class BelmeRiaResolveResponseDto(
    @SerializedName("items") val items: List<BelmeRiaResolveResultDto>? = null,
)
