/*
 * Describes one lesson page: a String id, a Long stableId, its ExerciseType and three optional
 * text labels.
 */
package alphabet.lesson.viewmodel

import app.alphabet.lesson.ExerciseType

data class AlphabetLessonPageUiModel(
    val pageId: String,
    val stableId: Long,
    val kind: ExerciseType,
    val instanceLabel: String?,
    val characterSummary: String?,
    val wordSummary: String?,
)
