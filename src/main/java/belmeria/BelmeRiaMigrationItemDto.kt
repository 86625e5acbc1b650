package belmeria

import com.google.gson.annotations.SerializedName

/** Item for vocab notebook migration. */
data class BelmeRiaMigrationItemDto(
    @SerializedName("ref") val ref: String? = null,
    @SerializedName("legacy_id") val legacyId: String? = null,
    @SerializedName("word") val word: String? = null,
    @SerializedName("word_kana") val wordKana: String? = null,
    @SerializedName("mean") val mean: String? = null,
    @SerializedName("word_romaji") val wordRomaji: String? = null,
    @SerializedName("is_favorite") val isFavorite: Boolean? = null,
    @SerializedName("saved_at") val savedAt: String? = null
)
