package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.belmeria.BelmeRiaCollectionDto
import app.belmeria.BelmeRiaCourseCatalogDto
import app.belmeria.BelmeRiaCourseDto
import app.belmeria.BelmeRiaJlptCatalogDto
import app.belmeria.BelmeRiaJlptDetailDto
import app.belmeria.BelmeRiaLessonDto
import app.belmeria.BelmeRiaTopicCatalogDto
import app.belmeria.BelmeRiaTopicDetailDto
import app.belmeria.ValueParser
import app.helpers.unwrap
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.get
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.post
import syrevel.JlptLevel
import syrevel.NotFoundError

/**
 * The notebook catalog requests of NotebookRepository (courses, JLPT levels, topics and their
 * details). Each returns the parsed body; a failed request throws the VocabError of [errorMapper].
 * Catalogs are GET requests with the language as parameter; details are POSTs with the language
 * (and, for courses, the timezone) in the body, as NotebookOptionsFetcher and NotebookFetch send
 * them.
 */
class NotebookLocalDataSource(
    val client: HttpClient,
    private val errorMapper: NotebookErrorMapper,
    internal val timezoneProvider: () -> String,
) {

    suspend fun fetchCourses(language: String): BelmeRiaCourseCatalogDto =
        client.get(
            "v2/notebook/courses",
            NotebookLessonApi.languageTimezoneParams(language, timezoneProvider()),
            responseType = BelmeRiaCourseCatalogDto::class.java
        ).unwrap(errorMapper)

    suspend fun fetchCourse(id: String, language: String): BelmeRiaCourseDto =
        client.post(
            "v2/notebook/courses/$id",
            NotebookLessonApi.languageTimezoneParams(language, timezoneProvider()),
            BelmeRiaCourseDto::class.java
        ).unwrap(errorMapper)

    suspend fun fetchJlptLevels(language: String): BelmeRiaJlptCatalogDto =
        client.get(
            "v2/notebook/jlpt",
            mapOf("language" to language),
            responseType = BelmeRiaJlptCatalogDto::class.java
        ).unwrap(errorMapper)

    // The level goes into the path by its number, as the topic id does for topics.
    suspend fun fetchJlptLessons(level: JlptLevel, language: String): BelmeRiaJlptDetailDto =
        client.post(
            "v2/notebook/jlpt/${level.code}",
            mapOf("language" to language),
            BelmeRiaJlptDetailDto::class.java
        ).unwrap(errorMapper)

    suspend fun fetchTopics(language: String): BelmeRiaTopicCatalogDto =
        client.get(
            "v2/notebook/topics",
            mapOf("language" to language),
            responseType = BelmeRiaTopicCatalogDto::class.java
        ).unwrap(errorMapper)

    /** An id that does not parse as a number throws NotFoundError before any request. */
    suspend fun fetchTopic(id: String, language: String): BelmeRiaTopicDetailDto {
        val topicId = ValueParser.parseLong(id) ?: throw NotFoundError.INSTANCE
        return client.post(
            "v2/notebook/topics/$topicId",
            mapOf("language" to language),
            BelmeRiaTopicDetailDto::class.java
        ).unwrap(errorMapper)
    }

    suspend fun fetchTopicDetail(id: String, language: String): BelmeRiaTopicDetailDto =
        fetchTopic(id, language)

    /** One notebook lesson, posted with the language and timezone as NotebookLessonApi.fetchLesson does. */
    suspend fun fetchLesson(lessonId: Long, language: String): BelmeRiaLessonDto =
        client.post(
            "v2/notebook/lessons/$lessonId",
            NotebookLessonApi.languageTimezoneParams(language, timezoneProvider()),
            BelmeRiaLessonDto::class.java
        ).unwrap(errorMapper)

    /** An id that does not parse as a number throws NotFoundError before any request. */
    suspend fun fetchCollectionDetail(id: String): BelmeRiaCollectionDto {
        val collectionId = ValueParser.parseLong(id) ?: throw NotFoundError.INSTANCE
        return client.get(
            "v2/notebook/collections/$collectionId",
            null,
            responseType = BelmeRiaCollectionDto::class.java
        ).unwrap(errorMapper)
    }
}
