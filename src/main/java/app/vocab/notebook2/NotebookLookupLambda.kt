/*
 * Both methods parse vocabId as a Long and load the lesson for the current language from the local
 * data source. An unparseable id throws NotFoundError before any load. fetchSyncChanges collects
 * media URLs for download, and fetchSource builds a topic or JLPT source, throwing NotFoundError
 * when none can be made.
 */
package app.vocab.notebook2

import app.tracking2.findByCode
import app.tracking2.trimToNull
import app.belmeria.ValueParser
import syrevel.NotFoundError
import syrevel.SourceType
import syrevel.SyncChanges
import syrevel.BelmeRiaLessonSource

/** Loads a vocab notebook lesson and maps it to its media sync changes or to its source. */
class NotebookLookupLambda(
    private val repository: NotebookRepository,
    private val vocabId: String
) {
    // Collects the distinct audio and image URLs of the lesson words
    suspend fun fetchSyncChanges(): SyncChanges {
        val lessonId = ValueParser.parseLong(vocabId) ?: throw NotFoundError.INSTANCE
        val lesson = repository.localDataSource.fetchLesson(lessonId, repository.languageProvider())
        val words = lesson.words ?: emptyList()
        // Words whose URL trimToNull maps to null are dropped. toSet merges duplicates, so three
        // words sharing one audio URL give one entry.
        val audios = words.mapNotNull { it.audioUrl.trimToNull() }.toSet()
        val images = words.mapNotNull { it.imageUrl.trimToNull() }.toSet()
        // Stroke characters are never requested here, and the last argument is always null.
        return SyncChanges(assetsToFetch = audios, bitmapsToFetch = images, strokeCharsToFetch = emptyList(), null)
    }

    // Fetch source metadata for the lesson
    suspend fun fetchSource(): BelmeRiaLessonSource {
        val lessonId = ValueParser.parseLong(vocabId) ?: throw NotFoundError.INSTANCE
        val lesson = repository.localDataSource.fetchLesson(lessonId, repository.languageProvider())
        val unitId = lesson.unitId?.toString()
        val topic = lesson.topic
        // Both the unit id and the topic are required; without either, the method ends in
        // NotFoundError.
        if (unitId != null && topic != null) {
            val source = when (ValueParser.findSourceTypeByName(topic.group)) {
                // A TOPIC source also needs a topicId, otherwise source is null.
                SourceType.TOPIC -> topic.topicId?.toString()?.let { topicId ->
                    BelmeRiaLessonSource(
                        sourceType = SourceType.TOPIC,
                        sourceId = topicId,
                        unitId = unitId,
                        unitName = lesson.name.orEmpty(),
                        parentTitle = topic.name.orEmpty()
                    )
                }
                SourceType.JLPT -> {
                    // Level is tried first, then code, then name, and the first non-null match
                    // decides. Its title fills both sourceId and parentTitle.
                    val lvl = topic.level.findByCode() ?: topic.code.findByCode() ?: topic.name.findByCode()
                    if (lvl != null) {
                        BelmeRiaLessonSource(
                            sourceType = SourceType.JLPT,
                            sourceId = lvl.title,
                            unitId = unitId,
                            unitName = lesson.name.orEmpty(),
                            parentTitle = lvl.title
                        )
                    } else null
                }
                else -> null
            }
            if (source != null) return source
        }
        // This is reached when any requirement fails, including a group that is neither TOPIC nor
        // JLPT.
        throw NotFoundError.INSTANCE
    }
}
