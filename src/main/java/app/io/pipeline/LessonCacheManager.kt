/*
 * Keeps lessons on the device in step with the server: it downloads lesson zip packages into each
 * lesson's cache folder, unpacks them, then writes theory lists or legacy lesson content, and it
 * pulls and pushes lesson history through the API client. Both course-history syncs return early
 * unless the sign_in preference holds a nonzero Int. Downloads of one lesson are serialized
 * through a process-wide map of mutexes keyed by kind and lesson id, while activeLessons keeps one
 * lesson's course history from being fetched twice at once. Downloads and detail fetches report
 * their outcomes as DownloadFailure or ApiResult values.
 */
package app.io.pipeline

import app.card.CardDataLoader
import app.core.wiring.WordListWriter
import app.core.wiring.WordStorage
import app.theory.Grammar
import app.theory.Word
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import app.coroutines.UnitSyncCoroutine
import app.coroutine.state.ApiResult
import app.coroutine.state.ErrorType
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.IdleState
import app.coroutine.state.RequestOptions
import app.coroutine.state.Success
import app.lesson.model2.CourseHistoryResponse
import app.lesson.model2.LessonHistorySyncRequest
import app.lesson.model2.LessonHistorySyncResponse
import app.lesson.model2.TestOutResponseModel
import app.download2.DownloadProgressListener
import app.lesson4.LessonFileReadCoroutine
import app.lesson4.LessonHistoryRepository
import app.lesson4.LessonQuestionReporter
import app.lesson4.LessonStatusSyncCoroutine
import app.lesson4.ProgressRepositoryContract
import app.lesson4.SyncUnitsFetcher
import melvero.LessonFiles as LessonFileStore
import app.model2.DownloadFailure
import app.model2.DownloadSuccess
import app.model2.HttpFailure
import app.model2.LessonHistory
import app.model2.LessonDetailUnit as LessonUnit
import melvero.FileManager
import app.model2.UnzipFailure
import app.ads3.SuspendTask
import app.io.pipeline.LessonCacheContract
import app.io.pipeline.PercentReporter
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LessonCacheManager(
    private val dependencies: LessonQuestionReporter,
    val remote: ProgressRepositoryContract,
    private val settings: LessonFileStore
) : LessonCacheContract {
    /**
     * Lesson ids whose course history is being fetched or has already come back with items; add
     * returns false for an id already present, which is what turns away a second sync of that
     * lesson.
     */
    val activeLessons = Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * Number of incomplete records sent per sync request; for example 40 records go out as batches
     * of 15, 15 and 10.
     */
    private val batchSize = 15

    /** The local history store behind [remote]. */
    fun getHistoryRepository(): LessonHistoryRepository = remote as LessonHistoryRepository

    /**
     * Fetches the server's history for one lesson and hands it to LessonStatusSyncCoroutine,
     * returning true only when the server gave at least one item.
     */
    override suspend fun syncCourseHistory(lessonId: String): Boolean {
        val repo = remote as LessonHistoryRepository
        // A missing or non-Int sign_in value counts as 0, meaning signed out.
        if(((repo.preferences.get("sign_in") as? Int) ?: 0) == 0) return false
        if (!activeLessons.add(lessonId)) return false

        // filterValid drops the null unit_id, so only lesson_id is sent.
        val body = linkedMapOf<String, Any?>(
            "lesson_id" to lessonId,
            "unit_id" to null
        ).filterValid()

        // The ids go out as query parameters of a GET (see HttpClient.postWithDefaults).
        val response = dependencies.apiClient.get(
            "v2/course/history",
            body,
            null,
            CourseHistoryResponse::class.java,
        )

        if (response is Success<*>) {
            val remoteItems = (response.data as CourseHistoryResponse).items.orEmpty()
            if (remoteItems.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    LessonStatusSyncCoroutine(remoteItems, repo).run()
                }
                // The id stays in activeLessons after a sync that returned items, so later calls
                // for this lesson on any thread return false without asking the server.
                return true
            } else {
                // Removing the id on an empty answer or an error lets a later call try the same
                // lesson again.
                activeLessons.remove(lessonId)
                return false
            }
        } else {
            activeLessons.remove(lessonId)
            return false
        }
    }

    /**
     * Pushes locally incomplete lesson records to the server in batches and, for each record the
     * server accepted, runs LessonFileReadCoroutine with its client record id.
     */
    override suspend fun syncCourseHistories() {
        val repo = remote as LessonHistoryRepository
        val isSignIn = ((repo.preferences.get("sign_in") as? Int) ?: 0) != 0
        if (!isSignIn) return

        // CardDataLoader reads the repository, so it runs on the IO dispatcher.
        val incomplete = withContext(Dispatchers.IO) { CardDataLoader(repo) }
        if (incomplete.isEmpty()) return

        // Batches are sent one after another; a batch whose response is not Success is skipped
        // without retry, and the remaining batches still go out.
        incomplete.chunked(batchSize).forEach { batch ->
            val req = LessonHistorySyncRequest(batch)
            val response = dependencies.apiClient.send(
                "v2/course/history/sync",
                req,
                null,
                null,
                LessonHistorySyncResponse::class.java,
            )
            if (response is Success<*>) {
                val data = response.data as LessonHistorySyncResponse
                // Only accepted results that have a non-blank clientRecordId are handled, which
                // makes the !! below hold; each is processed in turn, not in parallel.
                data.results?.filter { it.isAccepted && !it.clientRecordId.isNullOrBlank() }
                    ?.forEach { result ->
                        withContext(Dispatchers.IO) {
                            LessonFileReadCoroutine(repo, result.clientRecordId!!, 0).run()
                        }
                    }
            }
        }
    }

    /**
     * Requests test details for the given ids and maps the response into its domain form.
     */
    override suspend fun fetchLessonDetails(ids: List<String>): ApiResult<*> {
        val body = linkedMapOf("ids" to ids).filterValid()

        return when (val response = dependencies.apiClient.send(
            "test/testByIdsLesson",
            body,
            null,
            null,
            TestOutResponseModel::class.java,
        )) {
            is Success<*> -> {
                try {
                    val gson = Gson()
                    val json = gson.toJson(response.data)
                    // The data is written to JSON and read back as TestOutResponseModel, so
                    // whatever object the client returned becomes that type by its field names.
                    val dto = gson.fromJson<TestOutResponseModel>(json, object : TypeToken<TestOutResponseModel>() {}.type)

                    // The empty-contents error is thrown inside the same try, so it comes back as
                    // a Failure from the catch below, like any parse or mapping error.
                    if (dto.contents.isNullOrEmpty()) {
                        throw GenericError("Course lesson detail data is empty")
                    }
                    Success(dto.toDomain())
                } catch (e: Exception) {
                    Failure(GenericError("Mapping error: ${e.message}"))
                }
            }
            is Failure -> Failure(response.exception)
            is IdleState -> IdleState()
        }
    }

    /**
     * Downloads one package into <lesson dir>/<lessonId>.zip, unzips it beside itself, deletes the
     * zip and saves the lesson's theory, all while holding the "lesson:<id>" mutex.
     */
    override suspend fun downloadLesson(
        lessonId: String,
        packageUrl: String,
        onProgress: ((progressPercent: Long, totalBytes: Long) -> Unit)?,
    ): DownloadFailure = mutexFor("lesson:$lessonId").withLock {
        // The progress callback keeps these up to date so an HttpFailure can report how many bytes
        // had arrived before the request failed.
        var progress = 0L
        var total = 0L

        val relLessonDir = dependencies.cacheFiles.toRelativePath(
            dependencies.cacheFiles.getLessonDir(lessonId)
        )
        val relZipPath = "$relLessonDir/$lessonId.zip"

        when (val result = dependencies.apiClient.request(
            packageUrl,
            relZipPath,
            ErrorType.INTERNAL,
            RequestOptions(baseUrl = ""),
            { p, t -> progress = p; total = t; onProgress?.invoke(p, t) },
        )) {
            is Success<*> -> {
                val zip = result.data as File
                // Any exception from unzipping, deleting or saveTheory is returned as an
                // UnzipFailure carrying the zip's size and the free space in its folder.
                return@withLock try {
                    val zipParentDir = zip.parentFile
                        ?: return@withLock UnzipFailure(
                            errorClass = "NoParentDir",
                            message = null,
                            zipBytes = zip.length(),
                            freeBytes = 0L,
                        )
                    withContext(Dispatchers.IO) {
                        SuspendTask(9, zipParentDir, zip, null).run()
                    }
                    // The zip is deleted only after SuspendTask has run, since that task reads it.
                    FileManager.deleteFileAsync(zip)
                    saveTheory(lessonId)
                    DownloadSuccess
                } catch (e: Exception) {
                    UnzipFailure(
                        errorClass = e::class.java.simpleName,
                        message = e.message,
                        zipBytes = zip.length(),
                        freeBytes = zip.parentFile?.usableSpace ?: 0L,
                    )
                }
            }
            else -> return@withLock HttpFailure((result as Failure).exception, packageUrl, progress, total)
        }
    }

    /**
     * The lesson's theory, its words and its grammar (theorizes/listTheory, as UnitActivity's download
     * fetches them), written to the lesson's list files that the theory screen reads (WordLoader);
     * a list the server does not give is left as it is.
     */
    private suspend fun saveTheory(lessonId: String) {
        val storage = WordStorage(dependencies.fileStorage, dependencies.cacheFiles)
        // The same query map is reused for the grammar request, with only its type changed.
        val query = linkedMapOf("id_lesson" to lessonId, "type" to "word")
        val words = dependencies.apiClient.get("theorizes/listTheory", query, null, TheoryWordLessonObject::class.java)
        (words as? Success<*>)?.let { (it.data as TheoryWordLessonObject).theorize?.words }?.let { list ->
            val theoryWords = list.map {
                Word(it.id_word, lessonId, it.word, it.audio, it.mean, null, null, it.kana, it.romaji)
            }
            withContext(Dispatchers.IO) { WordListWriter(1, theoryWords, storage, lessonId).write() }
        }
        // The grammar list is fetched even when the word request failed; each list is written only
        // if its own response succeeded and its list is non-null.
        query["type"] = "grammar"
        val grammars = dependencies.apiClient.get("theorizes/listTheory", query, null, TheoryGrammarLessonObject::class.java)
        (grammars as? Success<*>)?.let { (it.data as TheoryGrammarLessonObject).theorize?.grammars }?.let { list ->
            // The explanation's lines without their tags are the grammar's instructions; a grammar
            // point of this form (no sections) is an old-version one, shown on the single detail page.
            val theoryGrammars = list.map {
                // Tags are removed non-greedily, then the text is split into lines that are
                // trimmed and kept only when non-empty; for example "<b>V</b> + ます\n <br>" becomes
                // the single line "V + ます".
                val lines = it.explainGrammar?.replace(Regex("<.*?>"), "")?.split("\n")?.map { line -> line.trim() }?.filter { line -> line.isNotEmpty() }
                Grammar(it.id_grammar, lessonId, it.kanji, it.kana, it.grammar, lines, null, null, true)
            }
            withContext(Dispatchers.IO) { WordListWriter(0, theoryGrammars, storage, lessonId).write() }
        }
    }

    /**
     * Downloads the packages one at a time in list order and stops at the first result that is not
     * DownloadSuccess; with three URLs and a failing second one, the third is never requested.
     */
    override suspend fun downloadLessons(
        lessonId: String,
        packageUrls: List<String>,
        listener: DownloadProgressListener?,
    ): DownloadFailure {
        for ((slot, url) in packageUrls.withIndex()) {
            // PercentReporter takes the byte counts as Longs, as the download's progress gives them.
            @Suppress("UNCHECKED_CAST")
            val progressCallback = listener?.let { PercentReporter(slot, packageUrls.size, it) as (Long, Long) -> Unit }
            val result = downloadLesson(lessonId, url, progressCallback)
            if (result !is DownloadSuccess) return result
        }
        return DownloadSuccess
    }

    /**
     * Legacy downloads lock "legacy:<id>", a key distinct from "lesson:<id>", so a legacy and a
     * package download of the same lesson are not serialized against each other.
     */
    override suspend fun downloadLegacyLesson(
        lessonId: String,
        fileName: String,
        lessons: ArrayList<LessonUnit>,
        unitNumber: Int,
        onProgress: ((progressPercent: Long, totalBytes: Long) -> Unit)?,
    ): DownloadFailure = mutexFor("legacy:$lessonId").withLock {
        downloadLessonArchive(
            lessonId = lessonId,
            fileName = fileName,
            lessons = lessons,
            unitNumber = unitNumber,
            onProgress = onProgress,
        )
    }

    /**
     * Same download, unzip and delete steps as downloadLesson, but without any lock of its own,
     * and the lesson content is then loaded through UnitSyncCoroutine instead of saveTheory.
     */
    suspend fun downloadLessonArchive(
        lessonId: String,
        fileName: String,
        lessons: List<LessonUnit>,
        unitNumber: Int,
        onProgress: ((progressPercent: Long, totalBytes: Long) -> Unit)?,
    ): DownloadFailure {
        var progress = 0L
        var total = 0L

        val relLessonDir = dependencies.cacheFiles.toRelativePath(
            dependencies.cacheFiles.getLessonDir(lessonId)
        )
        val relZipPath = "$relLessonDir/$lessonId.zip"

        when (val result = dependencies.apiClient.request(
            fileName,
            relZipPath,
            ErrorType.INTERNAL,
            RequestOptions(baseUrl = ""),
            { p, t -> progress = p; total = t; onProgress?.invoke(p, t) },
        )) {
            is Success<*> -> {
                val zip = result.data as File
                return try {
                    val zipParentDir = zip.parentFile
                        ?: return UnzipFailure(
                            errorClass = "NoParentDir",
                            message = null,
                            zipBytes = zip.length(),
                            freeBytes = 0L,
                        )
                    withContext(Dispatchers.IO) {
                        SuspendTask(9, zipParentDir, zip, null).run()
                    }
                    FileManager.deleteFileAsync(zip)
                    (remote as LessonHistoryRepository).run {
                        withContext(Dispatchers.IO) {
                            // lessons is copied into a new ArrayList to match the parameter type
                            // of loadLessonContent.
                            UnitSyncCoroutine().loadLessonContent(ArrayList(lessons), this@run, lessonId, unitNumber)
                        }
                    }
                    DownloadSuccess
                } catch (e: Exception) {
                    UnzipFailure(
                        errorClass = e::class.java.simpleName,
                        message = e.message,
                        zipBytes = zip.length(),
                        freeBytes = zip.parentFile?.usableSpace ?: 0L,
                    )
                }
            }
            else -> return HttpFailure((result as Failure).exception, fileName, progress, total)
        }
    }

    /**
     * Saves the theory history, asks for the lesson's course history, and returns whatever
     * SyncUnitsFetcher yields; the Boolean from syncCourseHistory is ignored, so the fetch runs
     * even when the user is signed out or the sync fails.
     */
    override suspend fun syncLesson(
        unitNumber: Int,
        lessonId: String
    ): Any? {
        val repo = remote as LessonHistoryRepository
        repo.saveTheoryHistory(unitNumber, lessonId)
        syncCourseHistory(lessonId)
        return withContext(Dispatchers.IO) {
            SyncUnitsFetcher(
                repository = remote as LessonHistoryRepository,
                unitCode = lessonId,
                unitNumber = unitNumber,
                variant = 0
            )()
        }
    }

    /**
     * Saves the theory history and tries a course-history sync before reading the lesson's history
     * back from the repository.
     */
    override suspend fun prepareLesson(
        unitNumber: Int,
        lessonId: String
    ): LessonHistory? {
        val repo = remote as LessonHistoryRepository
        repo.saveTheoryHistory(unitNumber, lessonId)
        syncCourseHistory(lessonId)
        return repo.getLessonHistory(unitNumber, lessonId)
    }

    /**
     * Looks for an incomplete lesson at currentTime, limited to the given lessons' ids when the
     * list is non-empty, and accepts it only when it matches the requested lesson.
     */
    override suspend fun findCachedLesson(
        lessons: List<LessonHistory>?,
        lessonId: String?,
        unitNumber: Int?,
        currentTime: Long
    ): LessonHistory? {
        val match = if (!lessons.isNullOrEmpty()) {
            (remote as LessonHistoryRepository).findIncompleteLesson(lessons.map { it.lessonId }, currentTime)
        } else {
            (remote as LessonHistoryRepository).findIncompleteLesson(null, currentTime)
        }

        if (match == null) return null
        // With a lessonId given, both the lesson and the unit must match; for lessonId "L1" and
        // unitNumber 2, a match with unitId 3 gives null. With no lessonId, any match is returned.
        if (!lessonId.isNullOrEmpty() && (match.lessonId != lessonId || match.unitId != unitNumber)) {
            return null
        }

        return match
    }

    private companion object {
        /** Shared across all instances so duplicate concurrent downloads of the
         * same lesson are serialized even if multiple instances are created. */
        private val mutexes = ConcurrentHashMap<String, Mutex>()

        /**
         * ConcurrentHashMap's getOrPut keeps the first Mutex stored for a key, so callers racing
         * on the same key end up sharing one lock.
         */
        private fun mutexFor(key: String): Mutex =
            mutexes.getOrPut(key) { Mutex() }
    }
}

/** The entries of this request map whose value is set; null values are left out of the request. */
@Suppress("UNCHECKED_CAST")
private fun <K, V> Map<K, V?>.filterValid(): Map<K, V> = filterValues { it != null } as Map<K, V>
