package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * The generated equals still compares these same three fields, so it agrees with the custom
 * hashCode. Update both together when adding a field.
 */
data class BelmeRiaGameResultItemDto(
    @SerializedName("outcome") val outcome: String,
    @SerializedName("vocabulary_id") val vocabularyId: Long,
    @SerializedName("used_hint") val usedHint: Boolean,
) {
    // Hash and text list the id first, as in the JSON layout, not in constructor order.
    override fun hashCode(): Int =
        (vocabularyId.hashCode() * 31 + outcome.hashCode()) * 31 + usedHint.hashCode()

    override fun toString(): String =
        "BelmeRiaGameResultItemDto(vocabularyId=$vocabularyId, outcome=$outcome, usedHint=$usedHint)"
}
