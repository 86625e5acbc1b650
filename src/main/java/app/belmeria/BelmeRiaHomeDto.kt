/*
 * Aggregates one JSON document into nested DTOs: today, progress, groups, entries, topics, jlpt
 * chips, migration, review and reminder, plus a login flag and a word total. Gson builds each
 * nested object from the key named in @SerializedName.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Any section left out of the JSON stays null, and list sections may be null rather than empty, so
 * callers must check both cases.
 */
data class BelmeRiaHomeDto(
    @SerializedName("logged_in") val loggedIn: Boolean? = null,
    @SerializedName("total_words") val totalWords: Int? = null,
    @SerializedName("today") val today: BelmeRiaTodayDto? = null,
    @SerializedName("progress") val progress: BelmeRiaProgressDto? = null,
    @SerializedName("groups") val groups: List<BelmeRiaGroupCountDto>? = null,
    @SerializedName("entries") val entries: BelmeRiaEntriesDto? = null,
    @SerializedName("topics") val topics: List<BelmeRiaTopicPreviewDto>? = null,
    @SerializedName("jlpt") val jlpt: List<BelmeRiaJlptChipDto>? = null,
    @SerializedName("migration") val migration: MigrationStatusDto? = null,
    @SerializedName("review") val review: BelmeRiaReviewSummaryDto? = null,
    @SerializedName("reminder") val reminder: ReminderDto? = null
)
