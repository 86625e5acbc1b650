package app.belmeria

import com.google.gson.annotations.SerializedName

/** One old notebook word sent to the server when the notebook moves there. */
data class MigrationItemDto(
    @SerializedName("client_ref") val clientRef: String? = null,
    @SerializedName("resolved_word_id") val resolvedWordId: String? = null,
    @SerializedName("word") val word: String? = null,
    @SerializedName("word_kana") val wordKana: String? = null,
    @SerializedName("mean") val mean: String? = null,
    @SerializedName("word_romaji") val wordRomaji: String? = null,
    @SerializedName("is_favorite") val isFavorite: Boolean? = null,
)
