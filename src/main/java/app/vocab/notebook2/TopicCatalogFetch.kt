package app.vocab.notebook2

import app.belmeria.BelmeRiaTopicCatalogDto
import app.belmeria.BelmeRiaTopicDto
import app.tracking2.nonNegativeOrZero
import syrevel.Topic2
import syrevel.TopicCatalog
import syrevel.TopicColor

/**
 * The notebook topic catalog ("v2/notebook/topics") as the topic list reads it: the same request and cache key as
 * getTopics, mapped with the cache flag it came with. Topics without an id are dropped.
 */
suspend fun NotebookRepository.getTopicCatalog(): Result<TopicCatalog> {
    return fetchWithFallback(
        key = "topics",
        clazz = BelmeRiaTopicCatalogDto::class.java,
        fetchBlock = { localDataSource.fetchTopics(it) },
        mapper = { response, fromCache ->
            val topics = ArrayList<Topic2>()
            response.topics.orEmpty().mapNotNullTo(topics) { it.toTopicOrNull() }
            Result.success(TopicCatalog(nonNegativeOrZero(response.freeUnitPerCourse), topics, fromCache))
        }
    )
}

/**
 * Missing counts become 0 and negative ones are raised to 0. The catalog carries no color key, so a topic takes the
 * accent color, as an unknown key does for courses.
 */
fun BelmeRiaTopicDto.toTopicOrNull(): Topic2? {
    val id = topicId ?: return null
    return Topic2(
        topicId = id.toString(),
        name = name.orEmpty(),
        iconUrl = iconUrl,
        color = TopicColor.ACCENT,
        learned = nonNegativeOrZero(learned),
        total = nonNegativeOrZero(total),
        unitCount = nonNegativeOrZero(unitCount),
        lockedUnitCount = nonNegativeOrZero(lockedUnitCount),
    )
}
