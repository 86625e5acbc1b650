/*
 * Implements the course and lesson repository on top of a remote client and a local course store,
 * returning ApiResult values to callers. Each fetch builds a query map, drops null entries, and
 * switches to a preview path and alternative base URL when the dev-domain preference is set. It
 * then turns the untyped response data into typed models by serializing it back to JSON with Gson
 * and parsing it again. Course list and course detail store successful results locally and fall
 * back to the cached copy when the request or the mapping fails. syncLessonProgress merges server,
 * cached and queued lesson statuses, checkAlphabetMaster builds on that merge to award an
 * achievement, and the remaining methods produce plain-text tips and load-error reports.
 */
package app.lesson.sync

import android.database.sqlite.SQLiteException
import app.alphabet.AlphabetRepository
import com.belmevex.heyjapan.model.lesson.StatusLessonObject
import com.belmevex.heyjapan.utils.instance.AppPreferences as PreferenceHelper
import com.belmevex.heyjapan.utils.retrofit.AchievementService
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineDispatcher as DispatcherProvider
import app.course.model.CourseDetail
import course.CourseRequest
import course.LessonStatus
import course.model.CourseDetailModel as CourseDetailResponse
import course.model.CourseModel as CourseDto
import course.model.LessonProgressModel as LessonStatusResponse
import common.CommonUtils as AppHelpers
import app.events.persistence.ContentMappers
import app.model2.LessonDetail
import app.report.ReportSerializer
import app.constants2.DeviceInfoProvider
import report.ReportPayload
import report.ReportSource
import report.ReportTypeKind
import app.helpers2.AppHelpers as ReportSender
import response.LessonDetailResponse
import app.coroutine.state.ApiResult
import app.coroutine.state.ProcessingException
import app.coroutine.state.TimeoutError as ConnectionException
import app.coroutine.state.GenericError as DataException
import app.coroutine.state.Failure
import app.coroutine.state.HttpError as HttpException
import app.coroutine.state.IdleState as Loading
import app.coroutine.state.RequestOptions as RequestConfig
import app.coroutine.state.Success
import source.CourseLocalDataSource
import app.lesson6.CourseDataRepository as CourseLocalDataSourceImpl
import source.CourseRemoteDataSource
import source.CourseRemoteDataSourceImpl
import languages.LanguageEntry as Topic
import app.util6.DataUtils
import app.util6.DataStore
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.max

/**
 * Several methods cast remoteSource to CourseRemoteDataSourceImpl, and syncLessonProgress casts
 * localStore to CourseLocalDataSourceImpl, so other implementations of those interfaces make those
 * calls throw ClassCastException.
 */
class LessonRepositoryImpl(
    val remoteSource: CourseRemoteDataSource,
    val localStore: CourseLocalDataSource,
    val dispatcher: DispatcherProvider
) : AlphabetRepository {

    /**
     * Loads one lesson detail; any exception inside the Success branch, including empty data,
     * becomes a Failure whose message starts with "Mapping error:", while a Failure from the
     * client is passed on with its original error.
     */
    override suspend fun fetchLessonDetail(lessonId: String): ApiResult<LessonDetail> {
        val remote = remoteSource as CourseRemoteDataSourceImpl
        val params = linkedMapOf<String, Any?>("lesson_id" to lessonId)
        // Drops keys whose value is null so the client never receives them; here lessonId is
        // non-null, so nothing is removed.
        params.entries.removeIf { it.value == null }
        // A missing or non-Boolean preference value counts as false, so the normal base URL is
        // used.
        val devDomainActive = remote.preferences.get("test_mode_domain_dev_active") as? Boolean ?: false
        // The dev domain only switches the base URL, the path stays the same
        val response = if (devDomainActive) {
            remote.client.get("v2/course/lessonDetail", params, RequestConfig("https://v2.lessons.example/"))
        } else {
            remote.client.get("v2/course/lessonDetail", params)
        }
        return when (response) {
            is Success<*> -> try {
                val gson = Gson()
                // response.data has no static type because the result is Success<*>, so it is
                // written to JSON and parsed again into the response class.
                val body = gson.fromJson(gson.toJson(response.data), LessonDetailResponse::class.java)
                // Thrown inside the try, so the caller receives Failure("Mapping error: Course
                // lesson detail data is empty") rather than an exception.
                if (body.data.isNullOrEmpty()) {
                    throw DataException("Course lesson detail data is empty")
                }
                val detail = body.toDomain()
                // Units missing from the detail are loaded with a separate request
                if (detail.units.isNullOrEmpty()) {
                    // This request also runs inside the try, so an exception from it turns the
                    // whole result into a mapping Failure; a null or empty unit list leaves
                    // detail.units unchanged.
                    val units = remote.fetchLessonUnits(lessonId)
                    if (!units.isNullOrEmpty()) {
                        detail.units = units.map { it.toModel() }
                    }
                }
                Success(detail)
            } catch (e: Exception) {
                Failure(DataException("Mapping error: ${e.message}"))
            }
            is Failure -> Failure(response.error)
            is Loading -> Loading()
        }
    }

    /**
     * Returns null when the store has no course list; otherwise maps each stored course into a
     * list sized up front.
     */
    override fun getLocalCourses() =
        localStore.loadCourseList()?.let { courses -> courses.mapTo(ArrayList(courses.size)) { it.toCourse() } }

    override suspend fun fetchCourseList(): ApiResult<List<*>> {
        val remote = remoteSource as CourseRemoteDataSourceImpl
        val preferences = remote.preferences
        // The device language code defaults to "en" and is sent as a language name; if
        // findLanguageNameByCode returns null, removeIf below drops the language parameter
        // entirely.
        val language = preferences.get("language_device_2") as? String ?: "en"
        val params = linkedMapOf<String, Any?>("language" to ContentMappers.findLanguageNameByCode(language))
        params.entries.removeIf { it.value == null }
        val devDomainActive = preferences.get("test_mode_domain_dev_active") as? Boolean ?: false
        val response = if (devDomainActive) {
            remote.client.get("v2/course/preview", params, RequestConfig("https://v2.lessons.example/"))
        } else {
            remote.client.get("v2/course", params)
        }
        return when (response) {
            is Success<*> -> try {
                val gson = Gson()
                val courses: List<CourseDto>? =
                    gson.fromJson(gson.toJson(response.data), object : TypeToken<List<CourseDto>>() {}.type)
                if (courses.isNullOrEmpty()) {
                    throw DataException("Course list data is empty")
                }
                // The downloaded DTO list replaces the cache before it is mapped, so the cache
                // holds the raw DTOs.
                localStore.saveCourseList(courses)
                Success(courses.map { it.toCourse() })
            } catch (e: Exception) {
                // Fall back to the cached courses
                val cachedCourses = localStore.loadCourseList()
                // A mapping failure falls back to a non-empty cached list as a Success, so callers
                // cannot tell cached data from fresh data; only with no cache does the error
                // surface.
                if (!cachedCourses.isNullOrEmpty()) {
                    Success(cachedCourses.map { it.toCourse() })
                } else {
                    Failure(DataException("Mapping error: ${e.message}"))
                }
            }
            is Failure -> {
                // A request Failure takes the same fallback, but without a cache it passes on the
                // client's original error instead of a mapping error.
                val cachedCourses = localStore.loadCourseList()
                if (!cachedCourses.isNullOrEmpty()) {
                    Success(cachedCourses.map { it.toCourse() })
                } else {
                    Failure(response.error)
                }
            }
            is Loading -> Loading()
        }
    }

    /**
     * Fetches one page of a course detail, cached per courseId and detailFilter; the server result
     * is stored only when it has lessons, and the cached detail is returned as Success whenever
     * the request or mapping fails.
     */
    override suspend fun fetchCourseDetail(
        page: Int,
        limit: Int,
        courseId: String,
        detailFilter: String,
    ): ApiResult<CourseDetail> {
        // The cache is read before the request so its version can be sent (0 when nothing is
        // cached) and the same object reused as the fallback.
        val cached = localStore.loadCourseDetail(courseId, detailFilter)?.toCourseDetail()
        val remote = remoteSource as CourseRemoteDataSourceImpl
        val params = linkedMapOf<String, Any?>(
            "course_id" to courseId,
            "course_version_client" to (cached?.version ?: 0),
            "page" to page,
            "limit" to limit,
            "config_course_detail_filter" to detailFilter,
        )
        params.entries.removeIf { it.value == null }
        val devDomainActive = remote.preferences.get("test_mode_domain_dev_active") as? Boolean ?: false
        val response = if (devDomainActive) {
            remote.client.get("v2/course/detail/preview", params, RequestConfig("https://v2.lessons.example/"))
        } else {
            remote.client.get("v2/course/detail", params)
        }
        return when (response) {
            is Success<*> -> try {
                val gson = Gson()
                val body = gson.fromJson(gson.toJson(response.data), CourseDetailResponse::class.java)
                val detail = body.toCourseDetail()
                if (detail.lessons.isNullOrEmpty()) {
                    throw DataException("Course detail data is empty")
                }
                // Stores the raw response body rather than the mapped detail; loadCourseDetail
                // output is mapped with toCourseDetail when read back.
                localStore.saveCourseDetail(courseId, body, detailFilter)
                Success(detail)
            } catch (e: Exception) {
                // Fall back to the cached detail
                if (cached != null) {
                    Success(cached)
                } else {
                    Failure(DataException("Mapping error: ${e.message}"))
                }
            }
            is Failure -> if (cached != null) Success(cached) else Failure(response.error)
            is Loading -> Loading()
        }
    }

    /**
     * Steps run in this order: a one-time migration, a server fetch for signed-in users, merging
     * cached progress, merging and re-saving queued statuses from "lesson_sync_later", and pushing
     * queued statuses that are ahead of the server. Returns null when the merged map is empty.
     */
    override suspend fun syncLessonProgress(): Map<String, LessonStatus>? {
        val remote = remoteSource as CourseRemoteDataSourceImpl

        // One-time migration of the old per-topic lesson lists into per-lesson statuses
        if (!PreferenceHelper.getInstance().preferences.getBoolean("did_migrate_old_data", false)) {
            // Candidates are every Topic code, "vn", and each cached course id except one excluded
            // id, with duplicates avoided; the selected lesson's topic is appended without that
            // check.
            val topicsToMigrate = ArrayList<String>()
            for (topic in Topic.entries) {
                topicsToMigrate.add(topic.code)
            }
            if (!topicsToMigrate.contains("vn")) {
                topicsToMigrate.add("vn")
            }

            localStore.loadCourseList()?.forEach { course ->
                val courseId = course.courseId
                if (!courseId.isNullOrEmpty() && courseId != "5d36b694fd0d6e5ac8812b77439cf52d" && !topicsToMigrate.contains(courseId)) {
                    topicsToMigrate.add(courseId)
                }
            }

            // Also include the topic of the current lesson
            PreferenceHelper.getInstance().selectedLesson?.let { currentLesson ->
                if (!currentLesson.topicId.isNullOrEmpty()) {
                    topicsToMigrate.add(currentLesson.topicId)
                }
            }

            for (topicId in topicsToMigrate) {
                val lessonList = CourseLocalDataSourceImpl.loadLessonList(topicId) ?: continue
                val lessons = lessonList.lessons
                if (lessons.isNullOrEmpty()) {
                    continue
                }
                for (lesson in lessons) {
                    val keyId = lesson.keyId ?: continue
                    val status = lesson.status
                    // Old statuses encode total units * 100 + current unit, so status % 100 is the
                    // current unit; for example status 503 with currentUnit 2 gives max(2, 3) = 3.
                    val currentUnit = max(lesson.currentUnit, status % 100)

                    // Lessons without any progress are skipped and nothing is written for them.
                    if (currentUnit == 0) {
                        continue
                    }

                    // A units count of 0 is recovered from the status, so 503 gives 5, and it
                    // becomes 2 if that is still 0.
                    var unitsCount = lesson.unitsCount
                    if (unitsCount != null && unitsCount == 0) {
                        unitsCount = status / 100
                    }
                    if (unitsCount != null && unitsCount == 0) {
                        unitsCount = 2
                    }

                    // Stored as total units * 100 + current unit
                    PreferenceHelper.getInstance().updateDalbeNexLater(unitsCount * 100 + currentUnit, keyId)
                }
            }

            AppHelpers.putBoolean(PreferenceHelper.getInstance().preferences, "did_migrate_old_data", true)
        }

        val progress = LinkedHashMap<String, LessonStatus>()
        var serverProgress: Map<String, LessonStatus>? = null
        try {
            // A user id of 0 throws into the catch below, leaving serverProgress null so that only
            // local data is merged and nothing is pushed.
            if (PreferenceHelper.getInstance().getUserId() == 0) {
                throw Exception("User not signed in")
            }
            when (val response = remote.client.get("user/userStatusLessonGet")) {
                is Success<*> -> {
                    val gson = Gson()
                    val body = gson.fromJson(gson.toJson(response.data), LessonStatusResponse::class.java)
                    // Missing totals or completed counts become 0; a null progress map becomes
                    // empty and throws, which also leaves serverProgress set to the empty map.
                    serverProgress = body.toProgressMap().progress?.mapValues { (_, p) -> LessonStatus(p.unitTotal ?: 0, p.unitCompleted ?: 0) } ?: emptyMap()
                    if (serverProgress.isEmpty()) {
                        throw DataException("Lesson progress data is empty")
                    }
                    // The server response is saved and used as the base of the merge before any
                    // local data is considered.
                    localStore.saveLessonProgress(body)
                    progress.putAll(serverProgress)
                }
                is Failure -> throw response.error
                is Loading -> serverProgress = null
            }
        } catch (e: Exception) {
            // Continue with the locally stored progress
        }

        // The cache key depends on whether the test domain is active; only SQLiteException is
        // caught here, so Gson parse errors are not handled in this block.
        val cachedResponse: LessonStatusResponse? = try {
            val key = if ((localStore as CourseLocalDataSourceImpl).isTestDomainActive()) {
                "lesson_progress_dev"
            } else {
                "lesson_progress"
            }
            val json = DataStore.getData(key, "")
            if (!json.isNullOrEmpty()) {
                Gson().fromJson(json, LessonStatusResponse::class.java)
            } else {
                null
            }
        } catch (e: SQLiteException) {
            null
        }

        val localProgress: Map<String, LessonStatus>? = cachedResponse?.toProgressMap()?.progress?.mapValues { (_, p) -> LessonStatus(p.unitTotal ?: 0, p.unitCompleted ?: 0) }

        // A local status wins only when it is further along than the server one
        if (!localProgress.isNullOrEmpty()) {
            // A cached status replaces the merged one only when its current unit is strictly
            // greater, so cached current 4 beats server current 3, while an equal value keeps the
            // server entry; keys missing from the server are added.
            for ((key, localStatus) in localProgress) {
                val existing = progress[key]
                if (existing != null && localStatus.current <= existing.current) {
                    continue
                }
                progress[key] = localStatus
            }
        }

        // The queue is a JSON list of lesson ids with encoded statuses; malformed JSON is ignored,
        // null items and empty ids are skipped, a null status counts as 0, and a repeated id keeps
        // its last value. For example 704 becomes total 7, current 4.
        val pendingSyncJson = PreferenceHelper.getInstance().preferences.getString("lesson_sync_later", "")
        var pendingProgress: Map<String, LessonStatus>? = null
        if (!pendingSyncJson.isNullOrEmpty()) {
            val pendingList: List<StatusLessonObject?>? = try {
                Gson().fromJson(pendingSyncJson, object : TypeToken<List<StatusLessonObject?>>() {}.type)
            } catch (e: JsonSyntaxException) {
                null
            }
            if (!pendingList.isNullOrEmpty()) {
                val map = LinkedHashMap<String, LessonStatus>()
                for (item in pendingList) {
                    val id = item?.id
                    if (!id.isNullOrEmpty()) {
                        val statusVal = item?.status ?: 0
                        map[id] = LessonStatus(statusVal / 100, statusVal % 100)
                    }
                }
                if (map.isNotEmpty()) {
                    pendingProgress = map
                }
            }
        }

        // Parallel lists where the same index describes the same lesson, re-encoded as total * 100
        // + current.
        var pendingIds: List<String> = emptyList()
        var pendingStatuses: List<Int> = emptyList()
        if (!pendingProgress.isNullOrEmpty()) {
            for ((id, status) in pendingProgress) {
                val existing = progress[id]
                // A queued status wins only when it is further along or the id is absent, but
                // every queued id is still recorded for the push below.
                if (existing == null || status.current > existing.current) {
                    progress[id] = status
                }
                pendingIds = pendingIds + id
                pendingStatuses = pendingStatuses + (status.total * 100 + status.current)
            }

            // The full merged map is written back in encoded form, but only when queued progress
            // existed.
            val newProgressList = ArrayList<LessonStatusResponse.ProgressModel>()
            for ((id, status) in progress) {
                newProgressList.add(LessonStatusResponse.ProgressModel(id, status.total * 100 + status.current))
            }
            if (newProgressList.isNotEmpty()) {
                localStore.saveLessonProgress(LessonStatusResponse(newProgressList))
            }
        }

        // With no queued statuses or no server data (signed out, failed request, Loading), nothing
        // is sent and the queue is left as is.
        if (pendingIds.isEmpty() || serverProgress == null) {
            return progress.takeIf { it.isNotEmpty() }
        }

        // Only statuses that are ahead of the server still need to be sent
        val keysToSync = ArrayList<String>()
        val statusesToSync = ArrayList<Int>()
        for (i in pendingIds.indices) {
            val key = pendingIds[i]
            val status = pendingStatuses[i]
            val serverStatus = serverProgress[key]
            // Compares current units: queued 505 against server current 4 is sent, 504 is not; ids
            // unknown to the server are always sent.
            if (serverStatus == null || status % 100 > serverStatus.current) {
                keysToSync.add(key)
                statusesToSync.add(status)
            }
        }

        // When nothing is ahead of the server, the queue is cleared without making a request.
        if (keysToSync.isEmpty()) {
            AppHelpers.putString(PreferenceHelper.getInstance().preferences, "lesson_sync_later", null)
            return progress.takeIf { it.isNotEmpty() }
        }

        try {
            // The queue is cleared only on Success; a Failure or an exception keeps it for the
            // next sync.
            val syncResult = remote.syncLessonStatus(keysToSync, statusesToSync)
            if (syncResult is Success) {
                PreferenceHelper.getInstance().preferences.edit().putString("lesson_sync_later", null).apply()
            }
        } catch (e: Exception) {
            // The pending statuses stay queued for the next sync
        }

        return progress.takeIf { it.isNotEmpty() }
    }

    /**
     * Returns true only when the local alphabet-master flag is newly set because one of two fixed
     * lesson statuses counts as completed; returns false when sync yields no progress or the flag
     * was already set.
     */
    override suspend fun checkAlphabetMaster(): Boolean {
        val progress = syncLessonProgress() ?: return false

        var isChanged = false
        val baseStatus = progress["0edeebc98104e389640b6ecba87204b1"]
        val katakanaStatus = progress["0edeebc98104e389640b6ecba87204b1_katakana"]

        val baseCompleted = CourseLocalDataSourceImpl.isCompleted(baseStatus)
        val baseCompletedAgain = CourseLocalDataSourceImpl.isCompleted(baseStatus)
        val katakanaCompleted = CourseLocalDataSourceImpl.isCompleted(katakanaStatus)

        if (baseCompleted || baseCompletedAgain || katakanaCompleted) {
            val localAchievement = PreferenceHelper.getInstance().achievementObject
            if (!localAchievement.isAlphabetMaster) {
                isChanged = true
                localAchievement.isAlphabetMaster = true
                PreferenceHelper.getInstance().setAchievement(Gson().toJson(localAchievement))

                // Defaults to the local achievement and is replaced by the server achievement only
                // when a user-level entry titled "achievement" with content is found and updated.
                var achievementJson = Gson().toJson(localAchievement)

                if (AppHelpers.isOnline()) {
                    val accessToken = PreferenceHelper.getInstance().getAccessToken()
                    if (!accessToken.isNullOrEmpty()) {
                        val serverAchievement = PreferenceHelper.getInstance().achievementFromUserLevel
                        if (!serverAchievement.isAlphabetMaster) {
                            serverAchievement.isAlphabetMaster = true

                            val userLevel = PreferenceHelper.getInstance().getUserLevel()

                            // Takes the first user entry with title "achievement" and non-null
                            // content, and saves the whole serialized userLevel through the object
                            // returned by updateAchievementContent.
                            userLevel?.user?.takeIf { it.isNotEmpty() }?.let { users ->
                                val achievementUser = users.find { user ->
                                    user.title != null && user.content != null && user.title == "achievement"
                                }
                                achievementUser?.let {
                                    AppHelpers.updateAchievementContent(
                                        serverAchievement,
                                        it
                                    ).setUserLevel(Gson().toJson(userLevel))
                                    achievementJson = Gson().toJson(serverAchievement)
                                }
                            }
                        }
                    }
                }

                // Sent whenever the local flag was newly set, even when offline or without an
                // access token.
                AchievementService().updateAchievement(achievementJson, null)
            }
        }
        return isChanged
    }

    /**
     * Strips tags with a regex, decodes a few entities with &amp; last so "&amp;lt;" ends as
     * "&lt;", and trims each line's end and then the whole text. For example
     * "<p>A&nbsp;&amp;&nbsp;B</p>" gives "A & B". Returns null for missing or blank tips.
     */
    override suspend fun fetchPlainText(): String? {
        val html = localStore.loadTips()
        return html?.let {
            val plainText =
                Pattern.compile("<[^>]*>").matcher(it).replaceAll("").replace(
                    "&nbsp;", " "
                ).replace("&lt;", "<").replace("&gt;", ">").replace(
                    "&quot;", "\""
                ).replace("&#39;", "'").replace("&amp;", "&").lines().joinToString("\n") { line -> line.trimEnd() }
                    .trim()

            if (plainText.isBlank()) {
                null
            } else {
                plainText
            }
        }
    }

    /**
     * Builds and sends one LOAD_ERROR report; the lowercased endpoint name is the screen, HTTP
     * code and body come only from an HttpException, and the error type falls back to rawError and
     * then "unknown".
     */
    override suspend fun reportFetchError(
        endpoint: CourseRequest,
        error: ProcessingException?,
        payload: Map<String, Any?>?,
        rawError: String?
    ) {
        val remote = remoteSource as CourseRemoteDataSourceImpl
        val context = DeviceInfoProvider.getDeviceInfo()
        val httpError = error as? HttpException
        var phase: String? = null
        val source = endpoint.name.lowercase(Locale.ROOT)
        // This when is an exhaustive expression, so every new CourseRequest value needs a path
        // here.
        val path = when (endpoint) {
            CourseRequest.COURSES -> "v2/course"
            CourseRequest.COURSE_DETAIL -> "v2/course/detail"
            CourseRequest.LESSON_DETAIL -> "v2/course/lessonDetail"
            CourseRequest.TEST -> "test/testByIdsLesson"
        }
        val errorType = if (error != null) DataStore.errorTypeName(error) else rawError ?: "unknown"
        val httpCode = httpError?.code
        val responseBody = httpError?.errorBody
        val message = error?.message
        if (error is ConnectionException) {
            val detail = error.detail
            phase = error.phase?.name?.lowercase(Locale.ROOT)
            // Without an explicit phase, a detail accepted by isTimeoutMessage is labelled
            // "connect" before the read check runs; otherwise "read timed out" or a bare "timeout"
            // gives "read", and anything else "unknown".
            if (phase == null) {
                phase = if (DataStore.isTimeoutMessage(detail)) {
                    "connect"
                } else if (detail != null) {
                    val lowerDetail = detail.lowercase(Locale.ROOT)
                    if (lowerDetail.contains("read timed out") || lowerDetail.trim() == "timeout") {
                        "read"
                    } else {
                        "unknown"
                    }
                } else {
                    "unknown"
                }
            }
        }

        // net_phase is added only for connection errors, and a null payload without a phase stays
        // null until the next step.
        val phasedPayload = if (phase == null) payload else (payload ?: emptyMap()) + ("net_phase" to phase)
        val preferenceHelper = PreferenceHelper.getInstance()
        // "retrofit" is used unless the Cronet flag is set, including when no preference instance
        // is available; api_mode is added to every report.
        val apiMode = if (preferenceHelper != null && preferenceHelper.isUsingCronetNetwork) "cronet" else "retrofit"
        val reportPayload = (phasedPayload ?: emptyMap()) + ("api_mode" to apiMode)

        val reportJson = ReportSerializer.serialize(
            ReportPayload(
                source = ReportSource.AUTO,
                kind = ReportTypeKind.LOAD_ERROR,
                createdAtMillis = System.currentTimeMillis(),
                screen = source,
                errorType = errorType,
                errorMessage = message,
                httpCode = httpCode,
                endpoint = path,
                errorBody = responseBody,
                errorDetail = rawError,
                params = reportPayload,
            ),
            context
        )
        // Nothing is sent when the serializer returns null.
        if (reportJson != null) {
            ReportSender.sendReport(remote.client, reportJson, ReportTypeKind.LOAD_ERROR, context, null, null)
        }
    }
}
