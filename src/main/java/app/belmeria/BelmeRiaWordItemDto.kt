/*
 * Gson-mapped vocabulary entry in which every field is nullable and defaults to null, so JSON that
 * lacks a key leaves that field null.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName
import belmeria.BelmeRiaWordAudioDto

/**
 * Holds the word with its kana and romaji readings and short meaning, and labels for memory,
 * grouping and the unscheduled reason. It also has favorite and external flags, audio as both a
 * URL and a nested object, and a deletion time with the days left to restore it.
 */
data class BelmeRiaWordItemDto(
    @SerializedName("vocabulary_id")
    val vocabularyId: Long? = null,
    @SerializedName("word")
    val word: String? = null,
    @SerializedName("word_kana")
    val wordKana: String? = null,
    @SerializedName("word_romaji")
    val wordRomaji: String? = null,
    @SerializedName("mean_short")
    val meanShort: String? = null,
    @SerializedName("memory_label")
    val memoryLabel: String? = null,
    @SerializedName("group_key")
    val groupKey: String? = null,
    @SerializedName("unscheduled_reason")
    val unscheduledReason: String? = null,
    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null,
    @SerializedName("is_external")
    val isExternal: Boolean? = null,
    @SerializedName("audio_url")
    val audioUrl: String? = null,
    @SerializedName("audio")
    val audio: BelmeRiaWordAudioDto? = null,
    @SerializedName("deleted_at")
    val deletedAt: String? = null,
    @SerializedName("restore_days_left")
    val restoreDaysLeft: Int? = null,
)
