/*
 * Holds the question's text and audio URL, its ExerciseType, and a mutable list of options;
 * correctOptionId is an Int like the option ids.
 */
package alphabet.lesson.viewmodel

import app.alphabet.lesson.ExerciseType

data class AlphabetLessonSelectAnswerUiModel(
    val questionText: String,
    val audioQuestionUrl: String,
    val kind: ExerciseType,
    val correctOptionId: Int,
    val options: ArrayList<AlphabetLessonSelectAnswerOptionUiModel>,
)
