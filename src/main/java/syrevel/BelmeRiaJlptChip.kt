package syrevel

/**
 * JLPT 선택 칩입니다.
 */
data class BelmeRiaJlptChip(
    val level: JlptLevel,
    val lessonCount: Int,
    val learnedCount: Int,
    val isCompleted: Boolean,
    val unitCount: Int,
    val learnedUnitCount: Int?
)
