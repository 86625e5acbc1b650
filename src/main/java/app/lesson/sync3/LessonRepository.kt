/*
 * Turns lessons and videos into numbered per-sentence pronunciation results. resolveSentencePair
 * derives the lesson-key and sentence input that scoreLesson and collectScores pass to the scoring
 * engine's findSession. scoreLesson then loads the sentence detail through loadCachedDetail, which
 * keeps one owner's entries in the shared TimedCache and guards label and timestamp by
 * synchronizing on it. buildResultItems fills blank practice-result text from the video
 * transcript.
 */
package app.lesson.sync3



import app.ads5.VideoRepository
import app.auth.listeners.ActionSupplier
import app.command.Lesson
import app.command.PlatinumPronSentence
import app.command.PlatinumPronSentenceDetail
import app.command.Video
import app.coroutine.state.GenericError
import app.pronunciation3.RedirectInput
import app.remote.SentenceKey
import app.remote.TimedCache
import app.sync3.UserStateSyncer
import app.video.VideoTranscriptLine
import java.util.concurrent.CancellationException

class LessonRepository(
    val api: VideoRepository,
    private val cache: TimedCache,
    val scoringEngine: UserStateSyncer,
    val tracker: ActionSupplier,
)

{
    companion object {

        /**
         * Builds the scoring input for the sentence at the given index, or returns null when
         * the sentence, its text or the lesson key is missing.
         */
        fun resolveSentencePair(
            lesson: Lesson,
            index: Int,
        ): RedirectInput? {
            val data = lesson.sentences.getOrNull(index) ?: return null

            // A blank lessonId falls back to the trimmed lessonKeyId, so lessonId "  " with
            // lessonKeyId " K1 " gives "K1".
            val lessonKey = lesson.lessonId?.trim().takeIf { !it.isNullOrEmpty() }
                ?: lesson.lessonKeyId?.trim()
                ?: ""

            val sentence = data.text?.trim() ?: ""

            // Both values are trimmed, so whitespace-only text or keys yield null as well.
            if (sentence.isEmpty() || lessonKey.isEmpty()) return null
            return RedirectInput(lessonKey, sentence)
        }
    }

    /**
     * Cached entries are dropped when the owner changes; a detail loaded while the
     * cache moved to another version is returned without being stored.
     */
    suspend fun loadCachedDetail(
        ownerKey: String,
        sourceKey: String,
        sentenceIndex: Int,
        load: suspend () -> PlatinumPronSentenceDetail
    ) : PlatinumPronSentenceDetail
    {
        val cacheKey = SentenceKey(ownerKey, sourceKey, sentenceIndex)

        // A hit returns at once without checking or changing the owner label or the timestamp.
        cache.entries[cacheKey]
            ?.let { return it as PlatinumPronSentenceDetail }


        // A new owner clears the old owner's entries and bumps the timestamp, which is recorded
        // before the unlocked load.
        val scopedVersion = synchronized(cache) {

            if (cache.label != null && cache.label != ownerKey)
            {
                cache.entries.clear()
                cache.timestamp++
            }
            cache.label = ownerKey
            cache.timestamp
        }

        // The load runs outside both synchronized blocks, since Kotlin rejects suspension points
        // inside a critical section.
        val loaded = load()

        return synchronized(cache) {

            // If another owner switched the cache during the load, for example moving the
            // timestamp from 3 to 4, the result is returned but not stored.
            if (scopedVersion != cache.timestamp || cache.label != ownerKey)
            {
                return loaded
            }
            cache.entries[cacheKey] = loaded
            loaded
        }
    }

    suspend fun scoreLesson(
        lesson: Lesson,
        rel: Int,
        userId: String
    ): PlatinumPronSentenceDetail
    {
        val redirectInput = resolveSentencePair(lesson, rel)
            ?: throw GenericError("lesson_sentence_missing")
        val state = scoringEngine.findSession(redirectInput)
            ?: throw GenericError("lesson_score_missing")
        // The key includes the attempt id, so lessonId "L1" with attemptId 7 gives "lesson:L1:7"
        // and a new attempt gets a new entry.
        val lessonKey = lesson.lessonId.orEmpty().ifBlank { lesson.lessonKeyId }
        val sourceKey = "lesson:$lessonKey:${state.attemptId}"


      return loadCachedDetail(
          userId, sourceKey, rel,
          { SentenceLoader(
              repository = this@LessonRepository,
              redirectInput,
              state,
              lesson,
              rel
          ).load() }
      )
    }

    suspend fun collectScores(lesson: Lesson): List<PlatinumPronSentence> =
        buildList {
            lesson.sentences.forEachIndexed { index, sentence ->
                val key = resolveSentencePair(lesson, index) ?: return@forEachIndexed
                val state = scoringEngine.findSession(key) ?:return@forEachIndexed
                // Numbering uses the list size, so when only sentences 0 and 2 are scored they
                // become numbers 1 and 2 with indexes 0 and 2.
                add(PlatinumPronSentence(size + 1, index, sentence.text, state.score))

            }
        }

    suspend fun fetchRemoteResult(videoId: String): List<VideoTranscriptLine>
        = try {
            api.getVideo(videoId, false).transcript
        } catch (exception: CancellationException) {
            throw exception
        } catch (_: Exception) {
            emptyList()
        }

    suspend fun buildResultItems(video: Video): List<PlatinumPronSentence> {
        val remoteResults = api.getPracticeResult(video.videoId)
        // The transcript is fetched once, and only when at least one result's joined segment text
        // is blank.
        val needsRemoteJp =
            remoteResults.any { it.jpSegments.joinToString("") { segment -> segment.text }.isBlank() }
        val transcript = if (needsRemoteJp) fetchRemoteResult(video.videoId)
        else emptyList()

        return remoteResults.mapIndexed { index, result ->
            val sentenceIndex = result.sentenceIndex
            // Text falls back from the joined segments to the transcript line at the sentence
            // index, then to an empty string.
            val pronText = result.jpSegments.joinToString("") { segment -> segment.text }.takeIf { it.isNotBlank() }
                ?: transcript.getOrNull(sentenceIndex)?.jp
                ?: ""
            PlatinumPronSentence(
                index + 1,
                sentenceIndex,
                pronText,
                video.sentenceScores.getOrNull(sentenceIndex) ?: result.score
            )
        }
    }
}
