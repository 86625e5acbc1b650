/*
 * Wraps a list of session sync items as the request body's items array.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaSessionSyncRequestDto(
    @SerializedName("items") val items: List<BelmeRiaSessionSyncItemDto>
)
