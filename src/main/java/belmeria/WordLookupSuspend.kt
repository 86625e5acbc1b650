/*
 * Extension lookups on BelmeRiaDetailViewModel turn a word id or a course id into a destination
 * object, and any failure stays inside the returned Result.
 */
package belmeria

import app.fetch.CourseDetail
import app.fetch.JlptDetail
import app.fetch.TopicDetail
import syrevel.JlptLevel
import syrevel.BelmeRiaSessionSource

/**
 * A JLPT source becomes JlptDetail only when some JlptLevel key matches the source id ignoring
 * case, and is null otherwise. Every other source type becomes TopicDetail.
 */
suspend fun BelmeRiaDetailViewModel.lookupWordDestination(wordId: String): Result<Any?> =
    handler.fetchByKey(wordId).map { source ->
        when (source.sourceType) {
            BelmeRiaSessionSource.JLPT ->
                JlptLevel.entries.firstOrNull {
                    it.key.equals(source.sourceId, ignoreCase = true)
                }?.let { level ->
                    JlptDetail(
                        level = level,
                        openUnitId = source.unitId,
                    )
                }
            else -> TopicDetail(
                topicId = source.sourceId,
                name = source.parentTitle,
                openUnitId = source.unitId,
            )
        }
    }

/**
 * A course that findOwnerGroup does not find stays null. A found course becomes CourseDetail, with
 * the requested id as its last argument.
 */
suspend fun BelmeRiaDetailViewModel.lookupCourseDestination(courseId: String): Result<Any?> =
    settings.findOwnerGroup(courseId).map { course ->
        course?.let { CourseDetail(it.courseId, it.name, courseId) }
    }
