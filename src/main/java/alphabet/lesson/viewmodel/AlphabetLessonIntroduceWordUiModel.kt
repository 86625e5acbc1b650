/*
 * Carries what an introduce-word page shows: symbol, names, romaji, intro text, script, optional
 * row label, audio and two videos.
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonIntroduceWordUiModel(
    val symbol: String,
    val displayName: String,
    val romaji: String,
    val introText: String,
    val script: AchievementResponse,
    val rowLabel: String?,
    val audioUrl: String,
    val introVideoUrl: String,
    val vocabularyVideoUrl: String,
)
