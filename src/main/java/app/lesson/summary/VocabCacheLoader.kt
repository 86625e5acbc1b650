/*
 * Builds a map from each kind in LessonVocabMapper.filteredStages to the lessons whose vocab
 * contains it, and reports each step as ScanProgress from a cold flow. Locally stored lessons are
 * scanned first. The remote course list, course details and lesson details are walked only while
 * some kinds are still absent, and lessons already scanned are skipped. Both phases pass the same
 * kindMap to owner.collectVocabEntries. The map is then flattened into one delimited string and
 * saved in preferences under a fixed key.
 */
package app.lesson.summary

import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.course.model.Course
import app.course.model.CourseDetail
import app.course.model.CourseSelected
import app.model2.LessonDetail
import app.progress2.KindHintEntry
import app.progress2.ScanProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

internal class VocabCacheLoader(
    private val owner: LessonVocabMapper,
) {

    suspend fun scanAllLessonsAndFetchKinds(): Flow<ScanProgress> = flow {
        // LinkedHashMap keeps insertion order, which the cache string and the final map both
        // follow.
        val kindMap = LinkedHashMap<String, ArrayList<KindHintEntry>>()
        // Shared by both phases so that a lesson read locally is not fetched again from the API.
        val scannedLessonIds = mutableSetOf<String>()
        val allKindNames = LessonVocabMapper.filteredStages.map { kind -> kind.name }.toSet()

        emit(ScanProgress("Đang quét bài học đã tải...", false, emptyMap()))

        // A failing local load is treated as having no local lessons, so the flow continues.
        val localLessons = runCatching { owner.lessonLocalDataSource.loadLessons() }.getOrDefault(emptyList())
        localLessons.forEachIndexed { index, lesson ->
            emit(ScanProgress("Local: ${index+1}/${localLessons.size}..."))
            // A lesson whose vocab fails to load is not added to scannedLessonIds, so a matching
            // keyId can still be fetched in the API phase.
            val lessonData = runCatching { owner.lessonLocalDataSource.loadLocalLessonVocab(lesson) }.getOrNull()
            if (lessonData != null) {
                scannedLessonIds.add(lesson)
                owner.collectVocabEntries(lessonData, lesson, "Lesson $lesson", "", kindMap)
            }
        }

        // Set difference of names; for example, with kinds {A, B, C} and local lessons yielding
        // only A, missingKinds is {B, C} and the API phase runs.
        var missingKinds = allKindNames - kindMap.keys
        if (missingKinds.isNotEmpty()) {
            emit(ScanProgress("Tải API cho ${missingKinds.size} kind còn thiếu..."))

            // Waits for the first non-IdleState (loading) result; any non-Success result is treated as having
            // no courses.
            val allCourses = (owner.lessonDataSource.fetchFlow().first { it !is IdleState }
                    as? Success<List<Course>>)?.data ?: emptyList()
            // Stops as soon as every kind has been found.
            courses@ for (course in allCourses) {
                if (missingKinds.isEmpty()) break
                // A course whose detail result is not a Success is skipped.
                val detail = (owner.courseDataSource.getCourseDetail(course, CourseSelected(course.id, null))
                    .first { it !is IdleState } as? Success<CourseDetail>)?.data ?: continue
                for (lesson in detail.lessons ?: emptyList()) {
                    if (missingKinds.isEmpty()) break@courses
                    val keyId = lesson.keyId
                    // The lesson is marked as scanned before it is fetched, so a failed fetch is
                    // not retried for a later lesson with the same keyId.
                    if (keyId == null || keyId in scannedLessonIds) continue
                    scannedLessonIds.add(keyId)
                    emit(ScanProgress("API: ${lesson.lessonName ?: keyId}"))
                    val lessonDetail = (owner.lessonRepository.getLessonDetail(keyId)
                        .first { it !is IdleState } as? Success<LessonDetail>)?.data
                    if (lessonDetail != null) {
                        owner.collectVocabEntries(
                            lessonDetail.vocabs ?: emptyList(),
                            keyId,
                            lesson.lessonName ?: "",
                            course.name ?: "",
                            kindMap
                        )
                        // Recomputed only after a successful fetch; this update is what lets the
                        // two break checks end the walk early.
                        missingKinds = allKindNames - kindMap.keys
                    }
                }
            }
        }

        val settings = owner.testModeChecker.repository.settings
        // Entries are stored as kind|field|... and separated by ';'.
        val cacheJson = mutableListOf<String>()
        for ((kind, entries) in kindMap) {
            for (e in entries) {
                // One string per kind and entry pair, so a kind found in several lessons repeats
                // its kind prefix.
                cacheJson.add("$kind|${e.lessonId}|${e.lessonName}|${e.unitId}|${e.unitTag}|${e.unitName}|${e.courseName}")
            }
        }
        settings.preferences.putValue(
            cacheJson.joinToString(";"),
            "test_mode_kind_hint_cache"
        )

        val foundKinds = kindMap.keys
        // Kinds still without an entry after both phases are named in the final message.
        val notFoundKinds = allKindNames - foundKinds

        val msg = buildString {
            append("Xong! Tìm thấy ${foundKinds.size} kind")
            if (notFoundKinds.isNotEmpty()) {
                append(". Không thấy: ${notFoundKinds.joinToString(", ")}")
            }
        }
        // Only this emission sets the done flag and carries kindMap; earlier emissions pass false
        // or use the constructor defaults.
        emit(ScanProgress(msg, true, kindMap))
    }
}
