package app.belmeria

import Qh.b_2

/**
 * Every field is nullable and defaults to null, so each may be absent. audioUrl and audio are
 * separate keys and may be filled independently.
 */
data class BelmeRiaWordItemDto(
    @b_2("vocabulary_id")
    val vocabularyId: Long? = null,
    @b_2("word")
    val word: String? = null,
    @b_2("word_kana")
    val wordKana: String? = null,
    @b_2("word_romaji")
    val wordRomaji: String? = null,
    @b_2("mean_short")
    val meanShort: String? = null,
    @b_2("memory_label")
    val memoryLabel: String? = null,
    @b_2("group_key")
    val groupKey: String? = null,
    @b_2("unscheduled_reason")
    val unscheduledReason: String? = null,
    @b_2("is_favorite")
    val isFavorite: Boolean? = null,
    @b_2("is_external")
    val isExternal: Boolean? = null,
    @b_2("audio_url")
    val audioUrl: String? = null,
    @b_2("audio")
    val audio: WordAudioDto? = null,
    @b_2("deleted_at")
    val deletedAt: String? = null,
    @b_2("restore_days_left")
    val restoreDaysLeft: Int? = null,
)
