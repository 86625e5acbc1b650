/*
 * Resolve request body: one language plus the list of items to resolve.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaResolveRequestDto(
    @SerializedName("language")
    val language: String,
    @SerializedName("items")
    val items: List<BelmeRiaResolveItemDto>,
)
