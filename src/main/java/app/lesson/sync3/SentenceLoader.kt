/*
 * Builds the pronunciation detail for one lesson sentence from a scoring result and the answer's
 * own data. The result is first looked up in the scoring engine's cache by attempt id. On a miss
 * it is synced with a token from the tracker, and each failure reason is turned into a thrown
 * error. The sentence text comes from the lesson by index, while the per-character grades and
 * romaji come from requestConfig. When present, the pitch summary supplies the breakdown, the
 * score, and the furigana and drill lists.
 */
package app.lesson.sync3

import app.command.Lesson
import app.command.PlatinumPronSentenceDetail
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.TimeoutError
import model.Take as AnswerState
import app.pronunciation3.RedirectFailure
import app.pronunciation3.RedirectGone
import app.pronunciation3.RedirectHttpFailure
import app.pronunciation3.RedirectInput
import app.pronunciation3.RedirectOffline
import model.FeedbackResult as RedirectResult
import app.pronunciation3.RedirectSuccess
import app.pronunciation3.RedirectUnauthorized
import app.pronunciation3.RedirectUnknownA
import app.pronunciation3.RedirectUnknownB
import app.pronunciation3.RedirectUnknownC
import app.pronunciation3.RedirectUnknownD
import app.sync3.UserStateSyncer
import app.command.AssessedWord
import app.pronunciation.CoursePronunciationPitchIssue
import app.pronunciation.mapping.toErrorItem
import app.pronunciation.mapping.toGrade
import app.pronunciation.mapping.toPitch
import app.pronunciation3.CoursePronunciationRomaji

class SentenceLoader(
    private val repository: LessonRepository,
    private val request: RedirectInput,
    private val requestConfig: AnswerState,
    private val sentences: Lesson,
    private val sentenceIndex: Int
) {
    suspend fun load(): PlatinumPronSentenceDetail {
        // scoringEngine must be a UserStateSyncer, or the cast throws.
        val result = (repository.scoringEngine as UserStateSyncer).lookupCached(request, requestConfig.attemptId) as RedirectResult?
            ?: run {
                // The token is fetched only on a cache miss.
                val token = repository.tracker.invoke() as String
                val outcome = (repository.scoringEngine as UserStateSyncer).syncVocabulary(request, requestConfig.attemptId, token)
                when (outcome) {
                    is RedirectSuccess -> outcome.value as RedirectResult
                    is RedirectFailure -> {
                        val reason = outcome.error
                        // Every branch throws, so a failed sync never produces a detail.
                        throw when (reason) {
                            RedirectUnauthorized -> TimeoutError(false)
                            RedirectOffline -> NoConnectionError()
                            is RedirectHttpFailure -> {
                                val code = reason.code
                                // A failure without a status code becomes a generic
                                // course_pronunciation_server error instead of an HttpError.
                                if (code != null) HttpError(code.toInt(), reason.message) else GenericError("course_pronunciation_server")
                            }
                            RedirectGone -> HttpError(410, "audio_expired")
                            RedirectUnknownA, RedirectUnknownB, RedirectUnknownC, RedirectUnknownD -> GenericError(reason.toString())
                            // The failure type is not sealed here; any other reason is reported like the unknown ones.
                            else -> GenericError(reason.toString())
                        }
                    }
                }
            }

        val words = result.words
        // sentenceIndex must be in range, or the list access throws.
        val sentence = sentences.sentences[sentenceIndex].text
        val summary = result.summary
        // Grade of the span covering each character, if any.
        val charGrades = List(sentence.length) { index ->
            requestConfig.segments.firstOrNull { index >= it.start && index < it.end }?.quality?.toGrade()
        }
        // Each romaji keeps its word's own index rather than its position in this list.
        val romaji = requestConfig.words.map { CoursePronunciationRomaji(it.text, it.index, it.quality.toGrade()) }
        val userSpeaking = requestConfig.comment
        val errorHints = result.errorHints
        // Without a summary, the breakdown and score are null and both segment lists are empty.
        val breakdown = summary?.breakdown?.toPitch()
        val score = summary?.score
        // A flagged region is a word whose pitch is wrong; its rationale is the correction.
        val furiganaSegments = summary?.regions?.map { AssessedWord(it.region, it.tone, it.rationale, !it.flagged) } ?: emptyList()
        val decoratedSegments = summary?.drills?.map { CoursePronunciationPitchIssue(it.prompt, it.answer) } ?: emptyList()
        // The hint is the first word's text, or null when there are no words.
        val hint = words.firstOrNull()?.text
        // The first score comes from the answer itself, while the summary score goes in a later
        // slot; the speaking URI and character pairs are left null and empty.
        return PlatinumPronSentenceDetail(requestConfig.score, sentence, charGrades, emptyList(), romaji, userSpeaking, null, words.map { it.toErrorItem() }, errorHints, breakdown, score, furiganaSegments, decoratedSegments, hint)
    }
}
