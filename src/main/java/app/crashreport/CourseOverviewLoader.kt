package app.crashreport

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.CourseDetailDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.CourseDetailLoader
import common.CollectionHelpers
import courseloading.CachedCoursesBlock
import courserepo.CourseRepository
import app.course.model.Course
import app.course.model.CourseDetail
import courses.CourseSelection
import courses.LessonGroup
import courses.LessonItem
import courses.LessonType
import courseselection.SelectionResolver
import coursesort.LessonGroupComparator
import courseusecase.CourseUseCase
import courseusecase.DetailReadyPredicate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import premium.PremiumState
import progress.ProgressRepository
import results.LoadResult
import results.LoadSuccess
import streak.ProgressCounter
import textcheck.TextChecks
import syrevel.LessonGroupItem
import syrevel.LessonOverview
import java.util.concurrent.CancellationException

/**
 * Members of the merged app.crashreport.ReportController, moved here beside it because nothing calls
 * them: loadCourses, loadProgressMap, loadOverviewOrNull, loadLessonTitles, loadOverview and fetchCourseDetail with the companion's itemKey: a course overview over courses.*, courserepo.*, courseselection.*, coursesort.*, courseusecase.*, results.*, streak.ProgressCounter, syrevel.LessonOverview/LessonGroupItem. None of those types is in any file; their only mentions are decompiled continuations that
 * nothing creates. An earlier round (p4, s11) had dropped these lines; they are as they stood in the
 * first commit, with the controller's untyped fields they read.
 */
class CourseOverviewLoader {
    @JvmField
    var reportStore: Any? = null
    @JvmField
    var primaryDependency: Any? = null
    @JvmField
    var secondaryDependency: Any? = null
    @JvmField
    var rolloutsState: Any? = null
    @JvmField
    var reportContext: Any? = null
    @JvmField
    var sendTarget: Any? = null
    @JvmField
    var currentSession: Any? = null

    suspend fun loadCourses(): List<*>? {
        val cached = withContext(Dispatchers.IO, CachedCoursesBlock(this, null, 4)) as List<*>?
        if (cached != null && cached.isNotEmpty()) return cached
        val result = (reportContext as CourseRepository).fetchCourses()
        return (result as? LoadSuccess)?.data as List<*>?
    }

    suspend fun loadProgressMap(
        course: Course,
        selection: CourseSelection?,
        detail: CourseDetail?,
        groups: ArrayList<*>,
    ): Map<*, *> {
        // Any failure other than cancellation yields an empty map, so the overview still builds
        // without progress.
        return try {
            (currentSession as ProgressRepository).loadProgress(course, selection, detail, groups) as Map<*, *>
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            emptyMap<Any?, Any?>()
        }
    }

    suspend fun loadOverviewOrNull(courseId: String): LessonOverview? =
        try {
            loadOverview(courseId)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }

    suspend fun loadLessonTitles(courseId: String): Map<*, *> {
        try {
            val courses = loadCourses()
            val course = courses?.firstOrNull { (it as Course).id == courseId } as Course?
            val contentId = course?.contentId?.takeIf { it.isNotEmpty() }
            val detail: CourseDetail? = if (course == null || contentId == null) {
                null
            } else {
                // The cached detail is tried on the IO dispatcher first. The data source is only
                // observed when the cache gives null.
                withContext(Dispatchers.IO, CourseDetailLoader(this, courseId, null, 24)) as CourseDetail?
                    ?: fetchCourseDetail(course, contentId)
            }
            val items = detail?.items ?: emptyList<Any?>()
            // Only "lesson" items with a non-empty name are kept. Items with the same key keep the
            // last name.
            return items.filter { (it as LessonItem).type == "lesson" }
                .mapNotNull { value ->
                    val item = value as LessonItem
                    item.lessonName?.takeIf { it.isNotEmpty() }?.let { itemKey(item) to it }
                }
                .toMap()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            return emptyMap<Any?, Any?>()
        }
    }

    suspend fun loadOverview(courseId: String): LessonOverview? {
        val courses = loadCourses() ?: return null
        val course = courses.firstOrNull { (it as Course).id == courseId } as Course? ?: return null
        val contentId = course.contentId?.takeIf { it.isNotEmpty() } ?: return null
        val loaded = withContext(Dispatchers.IO, CourseDetailLoader(this, courseId, null, 24)) as CourseDetail?
        val detail = loaded ?: fetchCourseDetail(course, contentId) ?: return null
        val items = detail.items ?: return null
        val lessons = items.filter { (it as LessonItem).type == "lesson" }
        val lessonKeys = lessons.map { itemKey(it as LessonItem) }
        val progress = course.lessonProgress ?: emptyList<Any?>()
        val padded = CollectionHelpers.fillToSize(lessons.size, progress)
        val groups = padded.sortedWith(LessonGroupComparator(17))
        var selection: CourseSelection? = null
        try {
            val useCase = rolloutsState as CourseUseCase
            val repository = useCase.repository as CourseRepository
            selection = (repository.selectionResolver as SelectionResolver).findSelection(courses)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Without a resolvable selection the overview is built without it.
        }
        val groupItems = ArrayList<LessonGroupItem>()
        for (value in groups) {
            val group = value as LessonGroup
            val type = group.type
            groupItems.add(
                LessonGroupItem(type.name, group.title, group.total!!, group.completed!!, type == LessonType.ALPHABET)
            )
        }
        val completedKeys = lessons.filter { (it as LessonItem).isCompleted == true }
            .map { itemKey(it as LessonItem) }
            .toSet()
        val namedKeys = lessons.filter { TextChecks.isPresent((it as LessonItem).lessonName) }
            .map { itemKey(it as LessonItem) }
            .toSet()
        val count = (primaryDependency as ProgressCounter).countFor(contentId)
        val premium = (secondaryDependency as PremiumState).status.isActive()
        // The selected type is reported only when the selection points at this course's content.
        val selectedType = if (selection != null && selection.courseId == contentId) selection.type?.name else null
        val progressGroups = ArrayList<Any?>()
        for (group in groups) {
            progressGroups.add(group as LessonGroup)
        }
        val progressMap = loadProgressMap(course, selection, detail, progressGroups)
        // Names shared by several lessons map to the last lesson's key.
        val keyByName = lessons.mapNotNull { value ->
            val item = value as LessonItem
            val name = item.lessonName
            if (name != null) name to itemKey(item) else null
        }.toMap()
        // Progress entries keyed by lesson name are rekeyed to itemKey. Names with no matching
        // lesson keep their original key.
        val remapped = progressMap.mapValues { (_, value) ->
            (value as Map<*, *>).mapKeys { (key, _) -> keyByName[key as String] ?: key }
        }
        return LessonOverview(groupItems, lessonKeys, completedKeys, namedKeys, count, premium, selectedType, remapped)
    }

    suspend fun fetchCourseDetail(course: Course, contentId: String): CourseDetail? {
        val detailFlow = (reportStore as CourseDetailDataSource).observeDetail(course, CourseSelection(contentId, null))
        // Suspends until the first emission accepted by DetailReadyPredicate. A detail is returned
        // only for a success that has items.
        val result = detailFlow.first(DetailReadyPredicate(2, null, 15)) as LoadResult
        val success = result as? LoadSuccess
        if (success != null) {
            val detail = success.data as CourseDetail?
            if (detail != null && detail.items != null) {
                return detail
            }
        }
        return null
    }

    companion object {
        @JvmStatic
        fun itemKey(item: LessonItem): String {
            val id = item.lessonId?.takeIf { it.isNotEmpty() }
            if (id != null) return id
            return item.lessonName ?: ""
        }
    }
}
