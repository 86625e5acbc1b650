/*
 * Maps the JSON reply to a migration import: a state string, counts of created, merged, favorite,
 * scheduled and queued items, a not_found list and server timing fields.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Because notFound is a List<Any>, Gson fills it with generic values such as strings, doubles or
 * maps, not typed objects, and every time or day field stays a raw string.
 */
data class BelmeRiaMigrationImportResponseDto(
    @SerializedName("state") val state: String? = null,
    @SerializedName("created_count") val createdCount: Int? = null,
    @SerializedName("merged_count") val mergedCount: Int? = null,
    @SerializedName("favorite_count") val favoriteCount: Int? = null,
    @SerializedName("scheduled_count") val scheduledCount: Int? = null,
    @SerializedName("queued_count") val queuedCount: Int? = null,
    @SerializedName("not_found") val notFound: List<Any>? = null,
    @SerializedName("finished_at") val finishedAt: String? = null,
    @SerializedName("server_time") val serverTime: String? = null,
    @SerializedName("server_day") val serverDay: String? = null,
    @SerializedName("day_rollover_at") val dayRolloverAt: String? = null,
)
