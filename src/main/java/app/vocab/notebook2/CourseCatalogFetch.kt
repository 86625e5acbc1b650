package app.vocab.notebook2

import app.belmeria.BelmeRiaCourseCatalogDto
import app.belmeria.BelmeRiaCourseDto
import syrevel.BelmeRiaCourse
import syrevel.CourseCatalog
import syrevel.CourseLesson
import syrevel.TopicColor

/**
 * The notebook course catalog ("v2/notebook/courses") as the course screens read it. Like the other
 * catalogs it falls back to the cached copy on a not-provisioned error, and isFromCache tells the two
 * apart. Courses without an id are dropped. A response without has_course_access grants access:
 * the key's absence is not a denial.
 */
suspend fun NotebookRepository.getCourseCatalog(): Result<CourseCatalog> {
    return fetchWithFallback(
        key = "courses",
        clazz = BelmeRiaCourseCatalogDto::class.java,
        fetchBlock = { localDataSource.fetchCourses(it) },
        mapper = { response, fromCache ->
            val courses = ArrayList<BelmeRiaCourse>()
            response.courses.orEmpty().mapNotNullTo(courses) { it.toCourseOrNull() }
            Result.success(CourseCatalog(courses, response.hasCourseAccess != false, fromCache))
        }
    )
}

/**
 * One course with its lessons ("v2/notebook/courses/{id}"), from the server or, when it is not
 * provisioned, from the cached copy. A response without a course id fails as not found.
 */
suspend fun NotebookRepository.loadIfAvailable(courseId: String): Result<BelmeRiaCourse> {
    return getCourse(courseId).mapCatching { dto ->
        dto.toCourseOrNull() ?: throw NoSuchElementException("course $courseId")
    }
}

/**
 * Missing counts become 0 and negative ones are raised to 0; a lesson without an id is dropped and
 * the lessons keep the server's order. The color key is matched by name, ignoring case; an unknown
 * key gives the accent color.
 */
fun BelmeRiaCourseDto.toCourseOrNull(): BelmeRiaCourse? {
    val id = courseId?.takeIf { it.isNotBlank() } ?: return null
    val lessonList = lessons.orEmpty().mapNotNull { lesson ->
        val lessonId = lesson.lessonId ?: return@mapNotNull null
        CourseLesson(
            lessonId = lessonId,
            name = lesson.name.orEmpty(),
            order = lesson.order ?: 0,
            learnedWordCount = (lesson.learnedWordCount ?: 0).coerceAtLeast(0),
            totalWordCount = lesson.totalWordCount?.coerceAtLeast(0),
            modesDone = lesson.modesDone.orEmpty().toSet(),
            dueTodayCount = (lesson.dueTodayCount ?: 0).coerceAtLeast(0),
        )
    }
    return BelmeRiaCourse(
        courseId = id,
        name = name.orEmpty(),
        coverUrl = coverUrl,
        color = TopicColor.entries.firstOrNull { it.name.equals(colorKey, ignoreCase = true) } ?: TopicColor.ACCENT,
        learnedWordCount = (learnedWordCount ?: 0).coerceAtLeast(0),
        lessons = lessonList,
        iconUrl = iconUrl,
        lessonTotal = lessonTotal,
        courseWordTotal = totalWordCount,
    )
}
