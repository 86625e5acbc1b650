/*
 * Bundles romaji, script label, audio and options for a choose-correct-writing question;
 * correctOptionId defaults to "correct".
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonChooseCorrectWritingUiModel(
    val romaji: String,
    val scriptLabel: String,
    val correctOptionId: String = "correct",
    val options: List<AlphabetLessonChooseCorrectWritingOptionUiModel>,
    val audioUrl: String?,
)
