package app.lesson6

import app.billing.IapLocalDataSource
import app.course.model.Course
import course.model.CourseModel
import app.course.model.CourseSelected
import app.course.model.Progress
import app.prefs.PreferencesHelper
import sale.SaleRepository
import app.tracking.Holder
import app.util6.DataStore
import com.belmevex.heyjapan.model.DataItem
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import android.content.Context
import android.database.sqlite.SQLiteException
import androidx.core.content.edit
import course.model.CourseDetailModel
import app.course.model.SubLevelType
import course.model.CourseSelectedModel
import course.model.LessonProgressModel
import course.model.TipModel
import course.model.TipsResponse
import melvero.FileManager
import melvero.LessonFiles
import source.CourseLocalDataSource

/**
 * Data layer implementation for course selection and management.
 * Handles local persistence of course list and user selection, and provides
 * utility methods for course-related business logic and testing logic.
 *
 * @property context Application context.
 * @property pref Preferences helper for language and dev mode settings.
 * @property purchaseValidator Loader for the `tips.json` asset.
 */
class CourseDataRepository(
    val context: Context,
    private val pref: PreferencesHelper,
    private val purchaseValidator: FileManager,
    private val datasourceBilling: LessonFiles,
    private val billingRepository: SaleRepository,
    private val localDataSourceBilling: IapLocalDataSource,
    private val tracker: Holder
) : CourseLocalDataSource {

    /** The preferences this repository keeps its flags in. */
    val store: PreferencesHelper get() = pref
    /** The same preferences, under the name the home view model reads them by. */
    val settings: PreferencesHelper get() = pref
    /** The lesson files (each lesson's folder and its json). */
    val localStore: LessonFiles get() = datasourceBilling
    /** The purchase store whose preferences hold the subscription state. */
    val userStore: IapLocalDataSource get() = localDataSourceBilling
    /** The sale repository (local sale banners). */
    val sessionStore: SaleRepository get() = billingRepository
    /** The analytics holder. */
    val analytics: Holder get() = tracker

    /**
     * Cached parsed tips. It stays null until a parse succeeds, and then the asset is never read
     * again, even if the parsed list is empty.
     */
    private var tips: List<TipModel>? = null

    // ── Persistence: Course List ──────────────────────────────────────────

    /**
     * Persists the full course list to local storage.
     */
    override fun saveCourseList(courseList: List<CourseModel>) {
        // SQLite failures are swallowed, and the save then does nothing.
        try {
            // The device language is the row id, so each language keeps its own course list. A
            // missing or non-String value falls back to "en".
            val lang = pref.getValue("language_device_2") as? String ?: "en"
            // Test-domain mode uses separate keys, so dev data and production data live in
            // different rows.
            val courseListKey = if (isTestDomainActive()) {
                "course_list_dev"
            } else {
                "course_list"
            }
            DataStore.saveData(
                DataItem(
                    courseListKey, Gson().toJson(courseList)
                ), lang
            )
        } catch (_: SQLiteException) {
            // Ignore
        }
    }

    /**
     * Loads the cached course list from local storage.
     */
    override fun loadCourseList(): List<CourseModel>? {
        try {
            val lang = pref.getValue("language_device_2") as? String ?: "en"
            val courseListKey = if (isTestDomainActive()) {
                "course_list_dev"
            } else {
                "course_list"
            }
            val json = DataStore.getData(
                courseListKey, lang
            )
            // A missing or empty row returns null. Gson parse errors are not caught here and reach
            // the caller.
            if (!json.isNullOrEmpty()) return Gson().fromJson(json, CourseListToken().type)
        } catch (_: SQLiteException) {
            // Ignore
        }
        return null
    }

    // ── Persistence: Course Detail ────────────────────────────────────────

    /**
     * Loads cached [CourseDetailModel] for a specific course and optional sub-level.
     */
    override fun loadCourseDetail(courseId: String, subLevelKeyId: String?): CourseDetailModel? {
        try {
            val courseDetailKey = if (isTestDomainActive()) {
                "course_detail_dev"
            } else {
                "course_detail"
            }
            // For example, course "c1" with sub-level "s2" is stored under "c1_s2". A null or
            // empty sub-level uses "c1" alone. This must match the id in saveCourseDetail.
            val id = if (subLevelKeyId.isNullOrEmpty()) courseId else "${courseId}_$subLevelKeyId"
            val json = DataStore.getData(
                courseDetailKey, id
            )
            if (!json.isNullOrEmpty()) {
                return Gson().fromJson(json, CourseDetailModel::class.java)
            }
        } catch (_: SQLiteException) {
            // Ignore
        }
        return null
    }

    /**
     * Saves [CourseDetailModel] for a specific course and optional sub-level to local storage.
     */
    override fun saveCourseDetail(courseId: String, model: CourseDetailModel?, subLevelKeyId: String?) {
        try {
            val courseDetailKey = if (isTestDomainActive()) {
                "course_detail_dev"
            } else {
                "course_detail"
            }

            val id = if (subLevelKeyId.isNullOrEmpty()) courseId else "${courseId}_$subLevelKeyId"
            // Gson writes a null model as the text "null", which loadCourseDetail later reads back
            // as null.
            DataStore.saveData(
                DataItem(courseDetailKey, Gson().toJson(model)),
                id
            )
        } catch (_: SQLiteException) {
            // Ignore
        }
    }

    // ── Persistence: Lesson Progress ──────────────────────────────────────

    /**
     * Persists the lesson progress to local storage.
     */
    override fun saveLessonProgress(progress: LessonProgressModel?) {
        try {
            val lessonProgressKey = if (isTestDomainActive()) {
                "lesson_progress_dev"
            } else {
                "lesson_progress"
            }
            // No course id is part of the key, so every call writes to the same id.
            DataStore.saveData(
                DataItem(lessonProgressKey, Gson().toJson(progress)),
                ""
            )
        } catch (_: SQLiteException) {
            // Ignore
        }
    }

    // ── Persistence: Selection ────────────────────────────────────────────

    /**
     * Resolves the currently selected course and sub-level.
     * If no selection is persisted, returns a default selection.
     */
    override fun loadSelectedCourse(courseList: List<Course>): CourseSelected {
        // Resolution order: saved selection, then deep-link topic, then road-map level, then the
        // first course.
        val saved = AppPreferences.getInstance().prefs
            .getString("course_selected", "")
            .orEmpty()

        // An empty string skips parsing. A thrown s_2 gives null, so the deep-link and road-map
        // steps run instead.
        val selected = if (saved.isNotEmpty())
            try {
                Gson().fromJson(saved, CourseSelectedModel::class.java)
            } catch (_: JsonSyntaxException) {
                null
            }
        else null

        if (selected != null) {
            val entity = selected.toCourseSelection()

            // ← Validate entity vẫn tồn tại trong list hiện tại
            // Nếu không → fallback sang first course + first subLevel
            val course = courseList.find { it.courseKeyId == entity.courseKeyId }
            if (course != null) {
                val subLevel = course.subLevels
                if (!subLevel.isNullOrEmpty()) {
                    val matchSub = subLevel.find { it.subLevelId == entity.subLevelId }
                    // A replacement sub-level chosen here is returned but not saved back.
                    return if (matchSub != null) {
                        // Sub-level vẫn valid → dùng trực tiếp
                        entity
                    } else {
                        // Sub-level không còn tồn tại → fallback sang first sub-level
                        val firstSubLevel = subLevel.first()
                        CourseSelected(
                            courseKeyId = course.courseKeyId,
                            subLevelId = firstSubLevel.subLevelId
                        )
                    }
                }
                // Course không có sub level → dùng trực tiếp
                return entity
            }

            // Course không tìm thấy → fallback: first course + first subLevel
            val firstCourseKeyId = courseList.firstOrNull()?.courseKeyId ?: ""
            // An empty course list gives an empty key and a null sub-level. This fallback is
            // saved, so the next load finds it directly.
            val firstSubLevelId = courseList.firstOrNull()?.subLevels?.firstOrNull()?.subLevelId
            val fallbackEntity = CourseSelected(
                courseKeyId = firstCourseKeyId,
                subLevelId = firstSubLevelId
            )
            saveSelectedCourse(
                courseKeyId = firstCourseKeyId,
                level = firstSubLevelId
            )
            return fallbackEntity
        }


        // check deep link
        val courseKeyIdDeepLink = AppPreferences.getInstance().lessonTopicSelected
        // If a deep-link topic is set but not found in the list, the road-map step is skipped and
        // the first-course fallback is used.
        if (!courseKeyIdDeepLink.isNullOrEmpty()) {
            val course = courseList.find { it.courseKeyId == courseKeyIdDeepLink }
            if (course != null) {
                val entity = CourseSelected(
                    courseKeyId = course.courseKeyId, subLevelId = null
                )
                saveSelectedCourse(course.courseKeyId.orEmpty(), null)
                return entity
            }
        } else {


            // ── Xác định subLevel mục tiêu từ roadMapLevel ──
            // roadMapLevel: 0=alphabet, 1=beginner, 2=basic, 3=intermediate, 4=advanced
            val roadMapLevel = AppPreferences.getInstance().levelRoadMap
            // Any value outside 0 to 3, including negatives, maps to ADVANCED.
            val targetSubLevel = when (roadMapLevel) {
                0 -> SubLevelType.ALPHABET
                1 -> SubLevelType.BEGINNER
                2 -> SubLevelType.BASIC
                3 -> SubLevelType.INTERMEDIATE
                else -> SubLevelType.ADVANCED
            }

            // ── Tìm course + subLevel khớp với targetSubLevel ──
            // Tìm course japanese trước
            val courseJapanese = courseList.find { course ->
                course.courseKeyId == "5d36b694fd0d6e5ac8812b77439cf52d" &&
                        !course.subLevels.isNullOrEmpty() &&
                        course.subLevels.any { it.subLevelId == targetSubLevel }
            }

            // Only the fixed course key qualifies, and only when it contains the target sub-level.
            // Otherwise the first-course fallback is used.
            if (courseJapanese != null) {
                val entity = CourseSelected(
                    courseKeyId = courseJapanese.courseKeyId.orEmpty(),
                    subLevelId = targetSubLevel
                )
                saveSelectedCourse(
                    courseKeyId = courseJapanese.courseKeyId.orEmpty(),
                    level = targetSubLevel
                )
                return entity
            }
        }


        // fallback: first course + first subLevel
        val courseKeyId = courseList.firstOrNull()?.courseKeyId ?: ""
        val subLevelId = courseList.firstOrNull()?.subLevels?.firstOrNull()?.subLevelId
        val entity = CourseSelected(
            courseKeyId = courseKeyId,
            subLevelId = subLevelId
        )
        // ── Lưu ngược lại để lần sau dùng được ──────────────
        saveSelectedCourse(
            courseKeyId = courseKeyId,
            level = subLevelId
        )

        return entity
    }


    /**
     * Persists the user's selected course and sub-level.
     */
    override fun saveSelectedCourse(courseKeyId: String, level: SubLevelType?) {

        // Stored as JSON under "course_selected", the key loadSelectedCourse reads.
        AppPreferences.getInstance().prefs.edit {
            putString("course_selected", Gson().toJson(CourseSelectedModel(courseKeyId, level)))
        }

        // Any other course also becomes the deep-link topic used by loadSelectedCourse. Selecting
        // the fixed course clears it, so the road-map step applies again.
        if (courseKeyId != "5d36b694fd0d6e5ac8812b77439cf52d") {
            AppPreferences.getInstance().lessonTopicSelected = courseKeyId
        }else{
            AppPreferences.getInstance().lessonTopicSelected =null
        }
    }

    // ── Tips ─────────────────────────────────────────────────────────────

    /**
     * Loads a localized random tip string from `tips.json` asset.
     */
    override suspend fun loadTips(): String? {
        var tipsList = tips
        if (tipsList == null) {
            val raw = purchaseValidator.loadFromPath("tips.json")
            // An empty asset returns null without caching, so the next call reads the file again.
            if (raw.isEmpty()) return null

            // A parse failure is not cached either and is retried on the next call.
            val item = try {
                Gson().fromJson(raw, TipsResponse::class.java)
            } catch (_: Exception) {
                return null
            }

            tipsList = item.tips.orEmpty()
            tips = tipsList
        }

        if (!tipsList.isNullOrEmpty()) {
            val locale =
                pref.getValue("language_device_2") as? String ?: "en"

            // Null and blank localized texts are dropped. One of the rest is picked at random, or
            // null if none remain.
            return tipsList.mapNotNull { it.forLocale(locale) }
                .filterNot { it.isBlank() }
                .randomOrNull()
                ?.trim()
        }
        return null
    }

    fun isTestDomainActive() : Boolean {
        // A missing or non-Boolean value counts as false.
        return pref.getValue("test_mode_domain_dev_active") as? Boolean ?: false
    }

    companion object {

        /**
         * True when 1 <= unitTotal <= unitCompleted.
         */
        @JvmStatic
        fun isInRange(r: Progress?): Boolean {
            val total = r?.unitTotal ?: 0
            val complete = r?.unitCompleted ?: 0
            // For example, total 10 with 10 or 12 completed is true. Total 10 with 9 completed is
            // false. Total 0 is always false.
            return total in 1..complete
        }

        /**
         * Same rule as isInRange for the lesson-status form of a course's progress: true when
         * 1 <= total <= current (LessonRepositoryImpl's alphabet completion check).
         */
        @JvmStatic
        fun isCompleted(status: course.LessonStatus?): Boolean {
            val total = status?.total ?: 0
            val current = status?.current ?: 0
            return total in 1..current
        }


        @JvmStatic
        fun loadLessonList(courseSelected: String?): LessonListJSONObject? {
            // A missing row, an empty value, a SQLite error or a thrown s_2 all return null.
            if (DataStore.hasData(
                    "data_unit_v4",
                    courseSelected
                )
            ) {
                try {
                    val json = DataStore.getData(
                        "data_unit_v4",
                        courseSelected
                    )
                    if (!json.isNullOrEmpty()) {
                        try {
                            return Gson().fromJson(
                                json,
                                LessonListJSONObject::class.java
                            )
                        } catch (_: JsonSyntaxException) {
                            // Ignore
                        }
                    }
                } catch (_: SQLiteException) {
                    // Ignore
                }
            }
            return null
        }
    }
}
