package app.platinum.pron

import app.blackfriday.PlanTier
import app.command.Lesson
import app.command.PlatinumOffer
import app.command.PlatinumPronSentence
import app.command.PlatinumPronSentenceDetail
import app.command.SentenceSource
import app.command.Video
import app.coroutine.state.GenericError
import app.coroutine6.TouchpointEligibilityRepository
import app.lesson.sync3.LessonRepository
import app.state.OwnerKeyStore
import app.video.PracticeResultSentence
import app.pronunciation3.CoursePronunciationRomaji

/**
 * The data of the Platinum pronunciation screens (the list and the sentence detail), as VastParser
 * hands it to their view models: the sentences of [source] with their scores, each sentence's
 * assessment (a lesson's from the scoring engine, a video's from its practice result), and the
 * signed-in owner's plan and offer.
 */
class PlatinumPronRepository(
    private val source: PlatinumPronSource,
    private val lessons: LessonRepository,
    private val eligibility: TouchpointEligibilityRepository,
) {

    /** The owner the screens' results belong to; the offer carries the same key. */
    fun ownerKey(): String = OwnerKeyStore.currentOwnerKey ?: "guest"

    suspend fun planTier(): PlanTier = eligibility.resolveTier()

    /** The current Platinum offer for the owner. */
    suspend fun offer(): PlatinumOffer = eligibility.resolveSession()

    /** The sentences with their scores: a lesson's scored sentences, or a video's practised ones. */
    suspend fun sentences(): List<PlatinumPronSentence> = when (val s = source.detailSource()) {
        is Lesson -> lessons.collectScores(s)
        is Video -> lessons.buildResultItems(s)
    }

    /** The assessment of [item] for [owner]. */
    suspend fun detail(item: PlatinumPronSentence, owner: String): PlatinumPronSentenceDetail =
        detailAt(source.detailSource(), item.sentenceKey, owner)

    /** The assessment of the sentence of [sentenceSource] whose text is [text], for the current owner. */
    suspend fun detail(sentenceSource: SentenceSource, text: String): PlatinumPronSentenceDetail {
        val index = when (sentenceSource) {
            is Lesson -> sentenceSource.sentences.indexOfFirst { it.text == text }
            is Video -> lessons.api.getPracticeResult(sentenceSource.videoId)
                .firstOrNull { it.jpSegments.joinToString("") { segment -> segment.text } == text }
                ?.sentenceIndex ?: -1
        }
        if (index < 0) throw GenericError("platinum_sentence_missing")
        return detailAt(sentenceSource, index, ownerKey())
    }

    private suspend fun detailAt(sentenceSource: SentenceSource, index: Int, owner: String): PlatinumPronSentenceDetail =
        when (sentenceSource) {
            is Lesson -> lessons.scoreLesson(sentenceSource, index, owner)
            is Video -> lessons.loadCachedDetail(owner, "video:" + sentenceSource.videoId, index) {
                val result = lessons.api.getPracticeResult(sentenceSource.videoId)
                    .firstOrNull { it.sentenceIndex == index }
                    ?: throw GenericError("video_sentence_result_missing")
                toDetail(result)
            }
        }

    /**
     * A video's practice result as a sentence assessment: each character takes its segment's grade,
     * each romaji segment its place. Videos carry no content errors, word pitch rows or first-error
     * note.
     */
    private fun toDetail(result: PracticeResultSentence): PlatinumPronSentenceDetail =
        PlatinumPronSentenceDetail(
            result.score,
            result.jpSegments.joinToString("") { it.text },
            result.jpSegments.flatMap { segment -> List(segment.text.length) { segment.grade } },
            emptyList(),
            result.romajiSegments.mapIndexed { index, segment -> CoursePronunciationRomaji(segment.text, index, segment.grade) },
            result.spokenText ?: "",
            result.recordingUrl,
            result.errors,
            emptyList(),
            result.pitch,
            null,
            emptyList(),
            emptyList(),
            null,
        )
}
