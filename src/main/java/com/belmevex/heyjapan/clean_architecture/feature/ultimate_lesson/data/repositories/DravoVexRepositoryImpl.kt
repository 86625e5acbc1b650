/*
 * Wraps the lesson data source and local preferences to create, preview and load AI lessons, build
 * course lists and record lesson progress. Each network call returns an ApiResult whose Success
 * payload is written back to JSON with Gson, read as a typed response and mapped into a result
 * model; mapping exceptions become GenericError failures. Completed lesson ids are stored in
 * preferences both as one global list and per course. syncProgress writes them, fetchCourseList
 * applies them to course progress, and getLessonDetail applies them to lesson flags. Progress that
 * is not sent is queued per lesson in preferences, and the last course list and lesson details
 * serve as fallbacks when a request fails.
 */
package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories

import adsloader.AiLessonRepository
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.lesson3.DravoVexContextPayload
import app.lesson3.DravoVexCourseListResponse
import app.lesson3.DravoVexCreateByDialogueRequest
import app.lesson3.DravoVexCreateByDialogueResponse
import app.lesson3.DravoVexDetailResponse
import app.lesson3.DravoVexGenerateContextResponse
import app.lesson3.DravoVexPendingProgressEntry
import app.lesson3.DravoVexPreviewRequest
import app.lesson3.DravoVexPreviewResponse
import app.lesson3.DravoVexProgressRequest
import app.dravovex.DravoVexCourseListResult
import app.dravovex.DravoVexCreateResult
import app.dravovex.DravoVexGenerateContextResult
import app.dravovex.DravoVexGenerationQuota
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import app.events.persistence.ContentMappers
import audio.LogUtil
import app.lesson.model.CourseStatus
import app.lesson.model.LessonContent
import app.lesson.model.DravoVex
import app.lesson3.DravoVexUserAnswer
import app.prefs.PreferencesHelper
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Held as one injected instance, so the in-memory lesson detail map below is shared by every
 * caller of this repository.
 */
@Singleton
class DravoVexRepositoryImpl @Inject constructor(
    val dataSource: AiLessonRepository,
    private val localStorage: PreferencesHelper,
) {
    private val gson = Gson()
    /**
     * Maps the id passed to getLessonDetail to its mapped content with completed flags applied. It
     * is filled on success, read back on failure, and updated in place by markLessonDone.
     */
    private val lessonDetailsById = LinkedHashMap<String, LessonContent>()
    /**
     * Entries are keyed as courseId#lessonIndex, the form removeCourseLessonCache builds.
     */
    private val courseLessonCache = LinkedHashMap<String, Any>()

    /** The loaded lesson details by id, as getLessonDetail caches them. */
    val courseCache: Map<String, LessonContent> get() = lessonDetailsById
    /**
     * With replay of one and DROP_OLDEST, a new collector sees only the latest value and emitting
     * never suspends.
     */
    private val progressEvents = MutableSharedFlow<Any?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Passes the data source's task progress flow through, with flowOn moving only the upstream
     * collection onto the IO dispatcher.
     */
    fun observeTaskProgress(taskId: String): Flow<Any?> = dataSource.observeTaskProgress(taskId).flowOn(Dispatchers.IO)

    /**
     * Asks the server to create a lesson from a dialogue index within a course and returns the
     * task id and status from the reply.
     */
    suspend fun createLessonByDialogue(conversationId: Int, courseId: String): ApiResult<DravoVexCreateResult> {
        val request = DravoVexCreateByDialogueRequest(dialogueIndex = conversationId)
        LogUtil.debug("createLessonByDialogue REQUEST courseId=$courseId body=${gson.toJson(request)}")
        val result = dataSource.createLesson(courseId, request)
        return when (result) {
            is Success -> {
                try {
                    // The Success payload arrives untyped, so it is serialized back to JSON and
                    // parsed as the response class; any Gson error falls into the catch below.
                    val json = gson.toJson(result.data)
                    val parsed = gson.fromJson(json, DravoVexCreateByDialogueResponse::class.java)
                    // A successful call may still carry an error envelope, and either field being
                    // present makes it a failure. The message is preferred; for example, code 429
                    // with no message yields "Server error 429".
                    if (parsed.errorStatusCode != null || parsed.errorMessage != null) {
                        LogUtil.debug("createLessonByDialogue error envelope: code=${parsed.errorStatusCode} msg=${parsed.errorMessage}")
                        Failure(GenericError(parsed.errorMessage ?: "Server error ${parsed.errorStatusCode}"))
                    } else {
                        // taskId wins over id. When both are null or empty, the call is reported
                        // as failed rather than returning a blank id.
                        val taskId = parsed.taskId ?: parsed.id
                        if (taskId.isNullOrEmpty()) {
                            Failure(GenericError("task_id is empty"))
                        } else {
                            LogUtil.debug("createLessonByDialogue mapped taskId=$taskId status=${parsed.status}")
                            Success(
                                DravoVexCreateResult(
                                    taskId = taskId,
                                    status = parsed.status.orEmpty(),
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.debug("createLessonByDialogue mapping error: ${e.message}")
                    Failure(GenericError("Mapping error: ${e.message}"))
                }
            }

            is Failure -> {
                val e = result.exception
                LogUtil.debug("createLessonByDialogue Failure: ${e.message} class=${e::class.simpleName}")
                // For HTTP errors the raw body is tried as JSON with a message field. A blank
                // body, an unparsable body or a missing message keeps the original HttpError, so
                // its code still reaches the caller.
                if (e is HttpError) {
                    val body = e.errorBody
                    LogUtil.debug("createLessonByDialogue HTTP code=${e.code} errorBody=$body")
                    // Prefer the server's own message from the error body when it can be parsed
                    val msg = body?.takeIf { it.isNotBlank() }?.let {
                        try {
                            gson.fromJson(it, ServerErrorEnvelope::class.java)?.message
                        } catch (ignored: Exception) {
                            null
                        }
                    }
                    if (msg != null) Failure(GenericError(msg)) else Failure(e)
                } else {
                    Failure(e)
                }
            }

            is IdleState -> IdleState()
        }
    }

    /**
     * Posts the topic, level and context payload, with the context's original description sent
     * separately, to the preview endpoint in the device language. Only a missing or empty task id
     * counts as a failure; call failures pass through unchanged.
     */
    suspend fun previewAiLesson(topic: String, level: String, context: DravoVexContextPayload): ApiResult<DravoVexCreateResult> {
        // The code under language_device_2 defaults to "en" when it is absent or not a String, and
        // ContentMappers turns it into a language name for the request.
        val selectedLanguage = localStorage.getValue("language_device_2") as? String ?: "en"
        val result = dataSource.apiClient.send(
            "v2/ai-lessons/preview",
            DravoVexPreviewRequest(
                topic = topic,
                level = level,
                contextDescription = context.originalDescription,
                contextPayload = context,
                language = ContentMappers.findLanguageNameByCode(selectedLanguage)
            )
        )
        return when (result) {
            is Success -> {
                try {
                    val json = gson.toJson(result.data)
                    val parsed = gson.fromJson(json, DravoVexPreviewResponse::class.java)
                    val taskId = parsed.taskId
                    if (taskId.isNullOrEmpty()) {
                        Failure(GenericError("task_id is empty"))
                    } else {
                        Success(
                            DravoVexCreateResult(
                                taskId = taskId,
                                status = parsed.status.orEmpty(),
                            )
                        )
                    }
                } catch (e: Exception) {
                    Failure(GenericError("Mapping error: ${e.message}"))
                }
            }

            is Failure -> Failure(result.exception)
            is IdleState -> IdleState()
        }
    }

    /**
     * Asks the server to expand a topic into a description, a context payload and an image path,
     * sending an empty map as the body.
     */
    suspend fun generateContext(
        topic: String,
    ): ApiResult<DravoVexGenerateContextResult> {
        // The topic goes into the query string, so it is URL-encoded first; for example, "tea
        // ceremony" becomes "tea+ceremony". The language is read from the data source's store
        // under the same key used elsewhere.
        val encodedTopic = URLEncoder.encode(topic, "UTF-8")
        val selectedLanguage = dataSource.localStore.getValue("language_device_2") as? String ?: "en"
        val result = dataSource.apiClient.send(
            "v2/ai-lessons/generate-context?topic=$encodedTopic&language=${ContentMappers.findLanguageNameByCode(selectedLanguage)}",
            emptyMap<String, Any>()
        )
        return when (result) {
            is Success -> {
                try {
                    val json = gson.toJson(result.data)
                    val parsed = gson.fromJson(json, DravoVexGenerateContextResponse::class.java)
                    val statusCode = parsed.statusCode
                    // A statusCode in the body overrides transport success. A null code passes,
                    // while a code outside 200..299, such as 400, fails, as does an empty topic.
                    // The failure carries that code, or 0 when there is none, together with the
                    // server message or a fixed fallback text.
                    val isFailed = statusCode != null && statusCode !in 200..299
                    if (isFailed || parsed.topic.isNullOrEmpty()) {
                        Failure(HttpError(statusCode ?: 0, parsed.message ?: "Topic không hợp lệ"))
                    } else {
                        // The image path from the server is prefixed with the host from
                        // getBaseUrl; a null path gives an empty string, and a missing context
                        // gives a default payload.
                        val baseUrl = getBaseUrl()
                        Success(
                            DravoVexGenerateContextResult(
                                topic = parsed.topic.orEmpty(),
                                description = parsed.description.orEmpty(),
                                contextPayload = parsed.context ?: DravoVexContextPayload(),
                                topicImageUrl = parsed.topicImageUrl?.let { baseUrl + it }.orEmpty(),
                            )
                        )
                    }
                } catch (e: Exception) {
                    Failure(GenericError("Mapping error: ${e.message}"))
                }
            }

            is Failure -> Failure(result.exception)
            is IdleState -> IdleState()
        }
    }

    /**
     * Picks the dev or the production host from the boolean under test_mode_domain_dev_active,
     * which defaults to false. Both hosts end with a slash, so paths are appended directly.
     */
    private fun getBaseUrl(): String {
        val isUseDev = localStorage.getValue("test_mode_domain_dev_active") as? Boolean ?: false
        return if (isUseDev) "https://api-v2-dev.lessons.example/" else "https://v2.lessons.example/"
    }

    /**
     * Loads the course list in the device language, keeps its raw JSON per profile, and falls back
     * to that stored JSON when the request fails.
     */
    suspend fun fetchCourseList(): ApiResult<DravoVexCourseListResult> {
        val selectedLanguage = dataSource.localStore.getValue("language_device_2") as? String ?: "en"
        val result = dataSource.apiClient.get(
            "v2/ai-lessons/course/list",
            mapOf("language" to ContentMappers.findLanguageNameByCode(selectedLanguage)),
        )
        return when (result) {
            is Success -> {
                try {
                    val json = gson.toJson(result.data)

                    val response = gson.fromJson(json, DravoVexCourseListResponse::class.java)

                    // The raw JSON, not the mapped result, is stored under a profile key that
                    // defaults to "anonymous" when no profile String is set. A failed write is
                    // ignored, so the fresh list is still returned.
                    try {
                        val profile = localStorage.getValue("profile") as? String ?: "anonymous"
                        localStorage.putValue(json, "ultimate_lesson_cache_$profile")
                    } catch (e: Exception) {}

                    // The JSON has already been stored at this point, so a mapping failure here
                    // still leaves the new JSON in place as the next fallback.
                    Success(mapCourseList(response = response))
                } catch (e: Exception) {
                    Failure(GenericError("Mapping error: ${e.message}"))
                }
            }

            is Failure -> {
                // Fall back to the last course list stored for this profile
                val cached = try {
                    val profile = localStorage.getValue("profile") as? String ?: "anonymous"
                    val json = localStorage.getValue("ultimate_lesson_cache_$profile") as? String
                    if (json != null) gson.fromJson(json, DravoVexCourseListResponse::class.java) else null
                } catch (e: Exception) {
                    null
                }

                // A stored list is mapped the same way and flagged fromCache, so lessons completed
                // since it was saved still raise progress. An unreadable stored list counts as
                // absent, and only then does the network failure reach the caller.
                if (cached != null) {
                    Success(
                        mapCourseList(cached).copy(fromCache = true)
                    )
                } else {
                    Failure(result.exception)
                }
            }

            is IdleState -> IdleState()
        }
    }

    /**
     * Loads lesson details by id, maps them with toLessonDetail, flags completed lessons, and
     * keeps the result in memory for later failures.
     */
    suspend fun getLessonDetail(taskId: String): ApiResult<LessonContent> {
        LogUtil.debug("getLessonDetail REQUEST taskId/courseId=$taskId")
        val result = dataSource.getLessonDetail(taskId)
        return when (result) {
            is Success -> {
                try {
                    val json = gson.toJson(result.data)
                    val content = gson.fromJson(json, DravoVexDetailResponse::class.java).toLessonDetail()
                    LogUtil.debug(
                        "getLessonDetail mapped lessonId=${content.id} topic=${content.topic}" +
                            " dialoguesSize=${content.dialogues.size} lessonsSize=${content.lessons.size}"
                    )
                    val localized = markCompletedLessons(content)
                    // The copy is cached after completed flags are applied, so the fallback and
                    // markLessonDone both work on flagged content.
                    lessonDetailsById[taskId] = localized
                    Success(localized)
                } catch (e: Exception) {
                    LogUtil.debug("getLessonDetail mapping error: ${e.message}")
                    Failure(GenericError("Mapping error: ${e.message}"))
                }
            }

            is Failure -> {
                val e = result.exception
                LogUtil.debug("getLessonDetail Failure: ${e.message}")
                // When a copy was cached earlier, a failure returns it as Success and the error is
                // only logged. The cache lives in memory, so nothing survives a new instance.
                lessonDetailsById[taskId]?.let { Success(it) } ?: Failure(e)
            }

            is IdleState -> IdleState()
        }
    }

    /**
     * Records a completed lesson locally first, then sends the answers, or queues them when there
     * is no token or the send fails.
     */
    suspend fun syncProgress(
        courseId: String,
        lessonId: String,
        userAnswers: List<DravoVexUserAnswer>,
        isAiGenerated: Boolean,
    ): ApiResult<*> {
        // An empty lessonId skips all local bookkeeping but still goes on to the send or queue
        // steps below.
        if (lessonId.isNotEmpty()) {
            try {
                val completedIds = readCompletedIds().toMutableSet()
                // Set.add returns false for a lesson already recorded, so repeat completions skip
                // the preference write.
                if (completedIds.add(lessonId)) {
                    localStorage.putValue(gson.toJson(completedIds.toList()), "ultimate_lesson_completed_ids")
                }
                // The per-course record is kept only when a course id is given; its set sizes are
                // what mapCourseList adds to course progress.
                if (courseId.isNotEmpty()) {
                    val courseMap = readCompletedCourseLessons().toMutableMap()
                    val courseSet = courseMap[courseId].orEmpty().toMutableSet()
                    if (courseSet.add(lessonId)) {
                        courseMap[courseId] = courseSet
                        saveCompletedCourseLessons(courseMap)
                    }
                }
                // Updates in-memory detail copies so a later fallback shows the lesson as
                // completed. Exceptions in any local step are swallowed so that the sync still
                // proceeds.
                markLessonDone(lessonId)
            } catch (e: Exception) {}
        }

        // Without a login token the progress is only queued for a later sync
        val accessToken = AppPreferences.getInstance()?.accessToken
        // The queued entry has no user id, and the caller gets Success(Unit) even though nothing
        // was sent.
        if (accessToken.isNullOrEmpty()) {
            queuePendingProgress(
                DravoVexPendingProgressEntry(
                    userId = null,
                    lessonId = lessonId,
                    userAnswers = userAnswers,
                    isAiGenerated = isAiGenerated,
                )
            )
            return Success(Unit)
        }
        val result = dataSource.apiClient.send(
            "v2/ai-lessons/progress", DravoVexProgressRequest(
                lessonId = lessonId,
                userAnswers = userAnswers,
            )
        )
        // On success, any queued entry for this lesson is dropped. On failure, the answers are
        // queued with the current user id. IdleState leaves the queue untouched, and the raw
        // result is returned in every case.
        when (result) {
            is Success -> removePendingProgress(lessonId)
            is Failure -> {
                // A missing preferences instance or a user id of 0 is stored as a null userId.
                val userId = AppPreferences.getInstance()?.userId ?: 0
                queuePendingProgress(
                    DravoVexPendingProgressEntry(
                        userId = if (userId != 0) userId.toString() else null,
                        lessonId = lessonId,
                        userAnswers = userAnswers,
                        isAiGenerated = isAiGenerated,
                    )
                )
            }

            is IdleState -> Unit
        }
        return result
    }

    /**
     * Reads the global completed ids stored as a JSON list. A missing key, a non-String value, a
     * null parse or malformed JSON all give an empty set.
     */
    private fun readCompletedIds(): Set<String> {
        var completed: Set<String> = emptySet()
        try {
            val json = localStorage.getValue("ultimate_lesson_completed_ids") as? String ?: return completed
            val type = object : TypeToken<List<String>>() {}.type
            val ids = gson.fromJson<List<String>>(json, type)
            if (ids != null) {
                completed = ids.toSet()
            }
        } catch (e: Exception) {}
        return completed
    }

    /**
     * The per-course map is stored with lists, since JSON has no set type, and converted back to
     * sets here. Any read or parse problem gives an empty map.
     */
    private fun readCompletedCourseLessons(): Map<String, Set<String>> {
        return try {
            val json = localStorage.getValue("ultimate_lesson_completed_course_lessons") as? String ?: return emptyMap()
            val type = object : TypeToken<Map<String, List<String>>>() {}.type
            val stored = gson.fromJson<Map<String, List<String>>>(json, type) ?: return emptyMap()
            stored.mapValues { it.value.toSet() }
        } catch (e: Exception) {
            emptyMap()
        }
    }

    /**
     * Returns the queued progress entries; a missing key, a non-String value, a parse error or a
     * null parse all give an empty list.
     */
    fun readPendingProgress(): List<DravoVexPendingProgressEntry> {
        val items: List<DravoVexPendingProgressEntry>?
        try {
            val json = localStorage.getValue("ultimate_lesson_pending_progress") as? String ?: return emptyList()
            val type = object : TypeToken<List<DravoVexPendingProgressEntry>>() {}.type
            items = gson.fromJson<List<DravoVexPendingProgressEntry>>(json, type)
        } catch (e: Exception) {
            return emptyList()
        }
        return items ?: emptyList()
    }

    /**
     * Sets are turned into lists for JSON. A failed write is ignored, so that completion is then
     * not kept across calls.
     */
    private fun saveCompletedCourseLessons(map: Map<String, Set<String>>) {
        try {
            localStorage.putValue(gson.toJson(map.mapValues { it.value.toList() }), "ultimate_lesson_completed_course_lessons")
        } catch (e: Exception) {}
    }

    /**
     * Rewrites the whole queue after replacing any entry with the same lesson id, keeping one
     * entry per lesson. For example, two failed syncs for lesson L leave only the second set of
     * answers.
     */
    private fun queuePendingProgress(entry: DravoVexPendingProgressEntry) {
        try {
            val items = readPendingProgress().toMutableList()
            // Only the latest entry per lesson is kept
            items.removeAll {
                it.lessonId == entry.lessonId
            }
            items.add(entry)
            localStorage.putValue(gson.toJson(items), "ultimate_lesson_pending_progress")
        } catch (e: Exception) {}
    }

    /**
     * When the last entry goes, the key is set to an empty string rather than an empty JSON list;
     * readPendingProgress returns an empty list either way.
     */
    fun removePendingProgress(lessonId: String) {
        try {
            val items = readPendingProgress().toMutableList()
            items.removeAll { it.lessonId == lessonId }
            if (items.isEmpty()) {
                localStorage.putValue("", "ultimate_lesson_pending_progress")
            } else {
                localStorage.putValue(gson.toJson(items), "ultimate_lesson_pending_progress")
            }
        } catch (e: Exception) {}
    }

    /**
     * Builds the same key the cache uses; for example, course "c1" with index 2 gives "c1#2".
     */
    fun removeCourseLessonCache(lessonIndex: Int, courseId: String) {
        courseLessonCache.remove("$courseId#$lessonIndex")
    }

    /**
     * User courses are mapped as AI generated and recommended courses are not, and both have their
     * progress raised by locally completed counts. Null quota fields default to false or 0 or an
     * empty period, resetAt is passed on as is, and a missing quota stays null.
     */
    private fun mapCourseList(response: DravoVexCourseListResponse): DravoVexCourseListResult {
        val baseUrl = getBaseUrl()
        val completedByCourse = readCompletedCourseLessons()

        return DravoVexCourseListResult(
            userCourses = response.userCourses.orEmpty().map {
                it.toLessonCourse(baseUrl, isAiGenerated = true)
            }.map {
                updateCourseProgress(it, completedByCourse[it.id]?.size ?: 0)
            },
            recommendedCourses = response.recommendedCourses.orEmpty().map {
                it.toLessonCourse(baseUrl, isAiGenerated = false)
            }.map {
                updateCourseProgress(it, completedByCourse[it.id]?.size ?: 0)
            },
            generationQuota = response.generationQuota?.let {
                DravoVexGenerationQuota(
                    it.isPremium ?: false,
                    it.used ?: 0,
                    it.limit ?: 0,
                    it.remaining ?: 0,
                    it.period.orEmpty(),
                    it.resetAt,
                )
            },
            fromCache = false
        )
    }

    /**
     * Raises progress to the local count, capped at the total. For example, total 10, progress 3
     * and completed 5 give 5 and IN_PROGRESS, while completed 12 is capped to 10 and gives DONE.
     * With total 0 the cap is the count itself, so progress 6 and completed 4 give 4, and DONE is
     * never reached. INACTIVE_PLATINUM courses and a count of 0 are left unchanged.
     */
    private fun updateCourseProgress(course: DravoVex, completedCount: Int): DravoVex {
        if (completedCount > 0) {
            val status = course.status
            val progress = course.progressCurrent
            if (status != CourseStatus.INACTIVE_PLATINUM) {
                val total = course.progressTotal
                // Capped at the course's lesson count, or at the locally completed count when the total is unknown
                val cap = if (total > 0) total else completedCount
                val newProgress = minOf(maxOf(progress, completedCount), cap)
                val newStatus = when {
                    total > 0 && newProgress >= total -> CourseStatus.DONE
                    newProgress > 0 -> CourseStatus.IN_PROGRESS
                    else -> status
                }
                // A copy is made only when progress or status changed; otherwise the same instance
                // is returned.
                if (newProgress != progress || newStatus != status) {
                    return course.copy(status = newStatus, progressCurrent = newProgress)
                }
            }
        }
        return course
    }

    /**
     * Uses the global id list, not the per-course map, so a lesson id completed under any course
     * is flagged here.
     */
    private fun markCompletedLessons(content: LessonContent): LessonContent {
        val completed = readCompletedIds()
        if (completed.isEmpty()) return content
        return content.copy(lessons = content.lessons.map { if (completed.contains(it.id)) it.markCompleted() else it })
    }

    /**
     * Iterates over a copied list of entries so the map can be written inside the loop, and
     * replaces only entries whose lessons actually changed.
     */
    private fun markLessonDone(lessonId: String) {
        lessonDetailsById.entries.toList().forEach { (taskId, content) ->
            val updated = content.lessons.map { if (it.id == lessonId) it.markCompleted() else it }
            if (updated != content.lessons) {
                lessonDetailsById[taskId] = content.copy(lessons = updated)
            }
        }
    }
}

/** The error body the server sends with a failed request; only its message is read. */
private data class ServerErrorEnvelope(
    @com.google.gson.annotations.SerializedName("message") val message: String? = null,
)
