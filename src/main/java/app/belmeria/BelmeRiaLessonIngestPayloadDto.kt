/*
 * Carries a lesson ingest body: source id, timezone name, an occurredAt number, resolve items and
 * resolved ids, all nullable under snake_case keys.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaLessonIngestPayloadDto(
    @SerializedName("source_id")
    val sourceId: String? = null,
    @SerializedName("timezone")
    val timezone: String? = null,
    @SerializedName("occurred_at")
    val occurredAt: Long? = null,
    @SerializedName("words")
    val words: List<BelmeRiaResolveItemDto>? = null,
    @SerializedName("resolved_ids")
    val resolvedIds: List<Long>? = null,
)
