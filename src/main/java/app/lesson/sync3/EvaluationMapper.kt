/*
 * Loads one scored page for a video and reshapes it into a PlatinumPronSentenceDetail. The kana
 * segments are joined into the sentence text and also expanded into per-character grades. The
 * romaji segments are numbered by their position, and the remaining detail fields are passed as
 * empty lists or null.
 */
package app.lesson.sync3

import app.command.PlatinumPronSentenceDetail
import app.command.Video
import app.pronunciation3.CoursePronunciationRomaji
import com.bumptech.glide.e_2

class EvaluationMapper(
    private val repository: LessonRepository,
    private val item: e_2,
    private val page: Int
) {
    suspend fun map(): PlatinumPronSentenceDetail {
        // The item must be a Video; any other e_2 makes the cast throw.
        val k = repository.api.loadPage(page, (item as Video).videoId)
        val finalScore = k.finalScore
        val kanaSegments = k.kanaSegments
        // For example, segments "きょ" graded 2 and "う" graded 1 give the sentence "きょう" and the
        // kanaGrades [2, 2, 1].
        val sentence = kanaSegments.joinToString("") { it.text }

        // One grade per character of each segment.
        val kanaGrades = kanaSegments.flatMap { segment ->
            List(segment.text.length) { segment.grade }
        }

        val characterPairs = k.characterPairs
        val romajiSegments = k.romajiSegments
        // kanaIndex is the romaji segment's position in its own list, not a character offset into
        // the sentence.
        val romajiList = romajiSegments.mapIndexed { index, romajiSegment ->
            CoursePronunciationRomaji(
                romaji = romajiSegment.text,
                kanaIndex = index,
                grade = romajiSegment.grade,
            )
        }

        // A missing transcript becomes an empty string, while userSpeakingUri stays nullable.
        val userSpeaking = k.userSpeaking ?: ""
        val userSpeakingUri = k.userSpeakingUri
        val words = k.words
        val breakdown = k.breakdown
        // Only the first hint's text is kept; with no hints the note is null.
        val hintNote = k.hints.firstOrNull()?.text

        return PlatinumPronSentenceDetail(
            finalScore,
            sentence,
            kanaGrades,
            characterPairs,
            romajiList,
            userSpeaking,
            userSpeakingUri,
            words,
            emptyList(),
            breakdown,
            null,
            emptyList(),
            emptyList(),
            hintNote,
        )
    }
}
