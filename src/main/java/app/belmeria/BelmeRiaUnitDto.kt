/*
 * Maps one unit JSON object with its id, name, order, word and learned counts, lock state and
 * reason, practice flag and completed modes.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Each field decodes on its own, so lockReason can be present or absent whatever isLocked holds,
 * and modesDone stays null, not empty, when missing.
 */
data class BelmeRiaUnitDto(
    @SerializedName("unit_id") val unitId: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("order") val order: Int? = null,
    @SerializedName("word_count") val wordCount: Int? = null,
    @SerializedName("learned_count") val learnedCount: Int? = null,
    @SerializedName("cta_key") val ctaKey: String? = null,
    @SerializedName("is_locked") val isLocked: Boolean? = null,
    @SerializedName("lock_reason") val lockReason: String? = null,
    @SerializedName("practice_enabled") val practiceEnabled: Boolean? = null,
    @SerializedName("modes_done") val modesDone: List<String>? = null,
)
