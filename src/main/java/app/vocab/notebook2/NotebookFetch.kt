package app.vocab.notebook2

import app.helpers.toResult
import app.belmeria.ValueParser
import app.belmeria.BelmeRiaCourseDto
import app.belmeria.BelmeRiaTopicDetailDto
import syrevel.NotFoundError
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookLessonApi

/**
 * An unparsable targetId throws NotFoundError when the lambda is invoked, instead of producing a
 * failed Result.
 */
internal fun topicFetch(
    targetId: String,
    repository: NotebookRepository
): suspend (String) -> Result<BelmeRiaTopicDetailDto> = { language ->
    val lessonApi = repository.lessonApi
    val id = ValueParser.parseId(targetId) ?: throw NotFoundError.INSTANCE
    val response = lessonApi.client.postWithDefaults(
        path = "v2/notebook/topics/$id",
        body = mapOf("language" to language),
        serializer = BelmeRiaTopicDetailDto::class.java
    )
    toResult(response, repository.errorHandler)
}

/**
 * Unlike topicFetch, targetId goes into the path unparsed, and the body also carries the timezone.
 */
internal fun courseFetch(
    targetId: String,
    repository: NotebookRepository
): suspend (String) -> Result<BelmeRiaCourseDto> = { language ->
    val lessonApi = repository.lessonApi
    val timezone = repository.timezoneProvider()
    val response = lessonApi.client.postWithDefaults(
        path = "v2/notebook/courses/$targetId",
        body = NotebookLessonApi.languageTimezoneParams(language, timezone),
        serializer = BelmeRiaCourseDto::class.java
    )
    toResult(response, repository.errorHandler)
}
