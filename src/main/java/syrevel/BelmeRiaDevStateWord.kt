package syrevel

/** DEBUG: 상태 스냅샷 단어 문맥입니다. */
data class BelmeRiaDevStateWord(
    val vocabularyId: String,
    val word: String,
    val level: Int,
    val dueInDays: Int?,
    val groupKey: String?,
    val completed: Boolean,
    val hasReachedMastery: Boolean,
    val memoryLabel: String?,
    val queuePosition: Int?
)
