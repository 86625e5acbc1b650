/*
 * Loads the course, JLPT and topic catalogs with GET requests on localDataSource's client,
 * unwrapping each response with remoteDataSource. Only the course request fetches a token and
 * sends the params that NotebookLessonApi.languageTimezoneParams builds from language and token.
 */
package app.vocab.notebook2

import app.belmeria.BelmeRiaCourseCatalogDto
import app.belmeria.BelmeRiaJlptCatalogDto
import app.belmeria.BelmeRiaTopicCatalogDto
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.get
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookLessonApi
import app.helpers.unwrap

suspend fun NotebookRepository.fetchCourses(language: String): BelmeRiaCourseCatalogDto {
    val token = tokenProvider()
    val query = NotebookLessonApi.languageTimezoneParams(language, token)
    return localDataSource.client.get(
        "v2/notebook/courses",
        query,
        BelmeRiaCourseCatalogDto::class.java
    ).unwrap(remoteDataSource)
}

suspend fun NotebookRepository.fetchJlpt(language: String): BelmeRiaJlptCatalogDto {
    // No token is requested here, and the query carries only the language.
    return localDataSource.client.get(
        "v2/notebook/jlpt",
        mapOf("language" to language),
        BelmeRiaJlptCatalogDto::class.java
    ).unwrap(remoteDataSource)
}

/**
 * Same request shape as fetchJlpt, differing only in path and response type.
 */
suspend fun NotebookRepository.fetchTopics(language: String): BelmeRiaTopicCatalogDto {
    return localDataSource.client.get(
        "v2/notebook/topics",
        mapOf("language" to language),
        BelmeRiaTopicCatalogDto::class.java
    ).unwrap(remoteDataSource)
}
