/*
 * Gson reads the snake_case keys into these properties. All are nullable with null defaults, so an
 * absent count stays null rather than zero. notebook and rejected map to nested
 * BelmeRiaIngestNotebookDto and BelmeRiaIngestRejectedDto types.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaIngestResultDto(
    @SerializedName("applied")
    val applied: Boolean? = null,
    @SerializedName("created_count")
    val createdCount: Int? = null,
    @SerializedName("linked_count")
    val linkedCount: Int? = null,
    @SerializedName("already_linked_count")
    val alreadyLinkedCount: Int? = null,
    @SerializedName("server_day")
    val serverDay: String? = null,
    @SerializedName("day_rollover_at")
    val dayRolloverAt: String? = null,
    @SerializedName("notebook")
    val notebook: BelmeRiaIngestNotebookDto? = null,
    @SerializedName("rejected")
    val rejected: List<BelmeRiaIngestRejectedDto>? = null,
)
