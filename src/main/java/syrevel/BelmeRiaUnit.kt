/*
 * Describes one course unit: its order, word progress, lock state with optional reason, practice
 * flag and completed study modes.
 */
package syrevel

data class BelmeRiaUnit(
    val unitId: String,
    val name: String,
    val order: Int,
    val wordCount: Int,
    val learnedCount: Int,
    val isLocked: Boolean,
    val lockReason: String?,
    val practiceEnabled: Boolean,
    val modesDone: Set<StudyMode>,
)
