package app.lesson

import alphabet.lesson.questions.AlphabetLessonBuilder
import androidx.lifecycle.SavedStateHandle
import app.alphabet.lesson.AlphabetLessonCompleteSummary
import app.alphabet.lesson.AlphabetLessonPage
import app.alphabet.lesson.EntryMode
import app.alphabet.lesson.WritingScript
import app.alphabet3.AlphabetScript
import app.callback.ExperienceUpdater
import app.dispatch.MultiDelegate

/**
 * The alphabet lesson screen's loader (AlphabetLessonViewModel reaches it through its lesson loader):
 * the pages of one lesson, or of its review for a review entry, through [AlphabetLessonBuilder], and
 * the exp a finished lesson earned through [ExperienceUpdater].
 */
class LoadInventoryUseCase(
    private val lessonBuilder: AlphabetLessonBuilder,
    private val experience: ExperienceUpdater,
) {

    /** One loaded lesson or review: its pages, the furthest completed path index and the path's symbols. */
    class Result(
        val pages: List<AlphabetLessonPage>,
        val furthestCompletedPathIndex: Int,
        val pathSymbols: List<String>,
    )

    /** The lesson id comes from the screen's saved state ("alphabet_lesson_id"); failures are rethrown. */
    suspend fun loadLessonContent(
        savedState: SavedStateHandle,
        script: AlphabetScript,
        position: Int,
        entryMode: EntryMode,
        keyId: String,
    ): Result {
        val lessonId = savedState.get<String>("alphabet_lesson_id").orEmpty()
        val writingScript = when (script) {
            AlphabetScript.HIRAGANA -> WritingScript.HIRAGANA
            AlphabetScript.KATAKANA -> WritingScript.KATAKANA
        }
        return if (entryMode == EntryMode.REVIEW) {
            val review = lessonBuilder.buildExercises(lessonId, keyId, writingScript)
            Result(review.pages, review.furthestCompletedPathIndex, review.pathSymbols)
        } else {
            val lesson = MultiDelegate(lessonBuilder).buildLessonItems(lessonId, keyId, writingScript, position)
            Result(lesson.pages, lesson.furthestCompletedPathIndex, lesson.pathSymbols)
        }
    }

    /** Adds the lesson's earned exp to the learner's experience (nothing for zero or less). */
    fun saveResult(summary: AlphabetLessonCompleteSummary) {
        experience.addExperience(summary.gainedExp)
    }
}
