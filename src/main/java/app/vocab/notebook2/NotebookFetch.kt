/*
 * Builds suspend lambdas that take a language, POST to a notebook topic or course endpoint, and
 * wrap the response with toResult using remoteDataSource. The id is captured when the lambda is
 * built, but the request runs only when it is invoked.
 */
package app.vocab.notebook2

import app.helpers.toResult
import app.belmeria.ValueParser
import app.belmeria.BelmeRiaCourseDto
import app.belmeria.BelmeRiaTopicDetailDto
import syrevel.NotFoundError
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.post
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookLessonApi

internal fun topicFetch(
    targetId: String,
    repository: NotebookRepository
): suspend (String) -> Result<BelmeRiaTopicDetailDto> = { language ->
    val lessonApi = repository.localDataSource
    val id = ValueParser.parseLong(targetId) ?: throw NotFoundError.INSTANCE
    val response = lessonApi.client.post(
        "v2/notebook/topics/$id",
        mapOf("language" to language),
        BelmeRiaTopicDetailDto::class.java
    )
    toResult(response, repository.remoteDataSource)
}

internal fun courseFetch(
    targetId: String,
    repository: NotebookRepository
): suspend (String) -> Result<BelmeRiaCourseDto> = { language ->
    val lessonApi = repository.localDataSource
    val timezone = lessonApi.timezoneProvider()
    val response = lessonApi.client.post(
        "v2/notebook/courses/$targetId",
        NotebookLessonApi.languageTimezoneParams(language, timezone),
        BelmeRiaCourseDto::class.java
    )
    toResult(response, repository.remoteDataSource)
}
