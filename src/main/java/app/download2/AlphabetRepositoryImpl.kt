/*
 * Builds the alphabet feature's content: the home lesson map, reference character tables, prepared
 * lesson character sets and review questions. It draws on a cached map file, downloaded lesson
 * packages and remote endpoints. A lesson goes through downloadLesson (fetch details, download and
 * unzip its package, fetch media, then cache the JSON) before prepareLesson reads that JSON back
 * and swaps media urls for local file paths where the files exist. Reviews follow the same path
 * through downloadReview and getReviewQuestions. Progress finished offline is stored as a map in
 * preferences under ALPHABET_SYNC_LATER_KEY. The queued progress from getSyncLaterProgress is
 * overlaid on map reads by applyCompletedKeys, and fetchAlphabetMap pushes it and then drops
 * entries the server already reports as complete.
 */
package app.download2

import alphabet.AlphabetLocalStore
import alphabet.AlphabetRemoteDataSource
import app.alphabet2.AlphabetAssetEntry
import app.alphabet2.AlphabetEvaluationResponse
import app.alphabet2.AlphabetLessonModel
import app.alphabet2.AlphabetLessonsResponseModel
import app.alphabet3.AlphabetHomeContent
import app.alphabet3.AlphabetLessonGroup
import app.alphabet3.AlphabetLessonNode
import app.alphabet3.AlphabetLessonProgressSync
import app.alphabet3.AlphabetScript
import app.alphabet3.AlphabetValue
import app.alphabet3.DownloadState
import app.alphabet3.Lesson
import app.alphabet3.LessonCharacterSet
import app.alphabet3.LessonQuestionRow
import app.alphabet3.LessonType
import app.alphabet3.AlphabetPreparedIncorrectChoice
import app.alphabet3.AlphabetPreparedLessonCharacter
import app.alphabet3.AlphabetPreparedLessonWord
import app.alphabet3.ReferenceChar
import app.alphabet3.ReferenceContent
import app.alphabet3.Review
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.events.persistence.ContentMappers
import app.purchase.SubscriptionRepository
import billing.SubscriptionUtils
import com.belmevex.heyjapan.model.alphabet.AlphabetDetailJSONObject
import com.belmevex.heyjapan.model.alphabet.AlphabetSyncLaterObject
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.AlphabetLessonService
import java.io.File
import melvero.FileManager

/**
 * Implements AlphabetLessonService over a local store and a remote source. Each downloaded lesson
 * or review is keyed by its lessonIdAlias, which names both its entry directory and its stored
 * JSON content.
 */
class AlphabetRepositoryImpl(
    val localDataSource: AlphabetLocalStore,
    private val remoteDataSource: AlphabetRemoteDataSource,
    val iapConfigRepository: SubscriptionRepository
) : AlphabetLessonService {

    /**
     * Used for lesson detail JSON and review JSON, while the map file and the sync-later map are
     * serialized with localDataSource.gson.
     */
    private val gson = Gson()

    /**
     * The config value is trimmed and lowercased before comparing, so " FALSE " turns the
     * requirement off; any other value requires login, but only while the user is not signed in.
     */
    override fun isLoginRequired() =
        localDataSource.remoteConfigHelper.getString("config_alphabet_require_login")
            .trim()
            .lowercase() != "false" &&
            !localDataSource.isSignedIn()

    /**
     * The key is the prefix plus script.key. Returns -1 when no Int is stored for that key.
     */
    override fun getUnlockBaseline(script: AlphabetScript): Int =
        ((localDataSource.preferencesHelper.getValue("$ALPHABET_HOME_UNLOCK_BASELINE_KEY${script.key}") as? Int) ?: -1)

    /**
     * Reads only the cached map, with queued offline progress overlaid; with no cached map the
     * result is an empty set. The LinkedHashSet keeps map order and drops repeated names.
     */
    override suspend fun getCompletedLessonIds(script: AlphabetScript): Set<String> {
        val model = localDataSource.getAlphabetMap(script) ?: return emptySet()
        val completed = LinkedHashSet<String>()
        applyCompletedKeys(model, script).data.orEmpty().forEach { lesson ->
            val completedQuiz = lesson.completedQuiz ?: 0
            val totalQuiz = lesson.totalQuiz ?: 0
            // A lesson counts only when it has quizzes and all are done: completedQuiz 3 of
            // totalQuiz 3 qualifies, 2 of 3 does not, and totalQuiz 0 or missing never does.
            if (lesson.typeLesson == "lesson" && totalQuiz > 0 && completedQuiz >= totalQuiz) {
                // The set holds lesson names, not keyIds, and a lesson with a blank name is
                // skipped.
                val name = lesson.lessonName.orEmpty()
                if (name.isNotEmpty()) {
                    completed.add(name)
                }
            }
        }
        return completed
    }

    /**
     * Works from the cached map file only and returns null when nothing is cached; no network call
     * is made.
     */
    override suspend fun loadLessonSummary(script: AlphabetScript): AlphabetHomeContent? =
        localDataSource.getAlphabetMap(script)?.let { buildCatalog(applyCompletedKeys(it, script), script) }

    /**
     * Builds three reference sections, in a fixed order, from the three bundled asset files. Each
     * character is flagged with the completed lesson names from getCompletedLessonIds.
     */
    override suspend fun loadAlphabetData(script: AlphabetScript): ReferenceContent {
        val completed = getCompletedLessonIds(script)
        return ReferenceContent(
            sections = listOf(
                localDataSource.loadAssetEntries("alphabet.json").mapToItems(script, completed),
                localDataSource.loadAssetEntries("am_voice.json").mapToItems(script, completed),
                localDataSource.loadAssetEntries("am_ghep.json").mapToItems(script, completed)
            )
        )
    }

    /**
     * Pushes queued progress first, then requests the map for the script in the device language.
     * On success it prunes the queue, caches the merged map to the script's alphabet file and
     * returns the built catalog; a Failure or IdleState result becomes a failed Result.
     */
    override suspend fun fetchAlphabetMap(script: AlphabetScript): Result<AlphabetHomeContent> {
        // Runs before the map request, so progress that was sent can already be counted as done by
        // the server's reply.
        prefetchLessons(script)

        val params = linkedMapOf(
            "type" to script.scriptCode,
            "language" to ContentMappers.findLanguageNameByCode(deviceLanguage())
        )
        return when (val result = remoteDataSource.networkClient.send(
            "alphabet/v2/getAlphabetMap",
            params,
            null,
            null,
            AlphabetLessonsResponseModel::class.java
        )) {
            is Success -> {
                // The server's keyIds it treats as finished. A missing completedQuiz counts as 0
                // and a missing totalQuiz as 1, so 0 of null is unfinished while 1 of null is
                // finished.
                val synced = (result.data as AlphabetLessonsResponseModel).data.orEmpty()
                    .filter { lesson -> (lesson.completedQuiz ?: 0) >= (lesson.totalQuiz ?: 1) }
                    .mapNotNull(AlphabetLessonModel::keyId)
                    .toSet()
                // Only queued items the server now reports as finished are removed; the rest stay
                // queued and are still overlaid below.
                localDataSource.getSyncLaterProgress(script).forEach { item ->
                    if (item.lessonKeyId !in synced) return@forEach
                    val keyId = item.lessonKeyId
                    // The map is reread on every pass, so each removal builds on the previous one
                    // instead of overwriting it.
                    val current = localDataSource.getSyncLaterMap()
                    if (current.isEmpty()) return@forEach
                    val nextMap = current.toMutableMap().apply { remove(keyId) }
                    // When the last entry is removed, an empty string is stored instead of
                    // serializing an empty map.
                    val json = if (nextMap.isEmpty()) "" else localDataSource.gson.toJson(nextMap)
                    localDataSource.preferencesHelper.putValue(json, ALPHABET_SYNC_LATER_KEY)
                }
                // Overlays whatever is still queued so that locally finished lessons stay complete
                // in the cached and returned map.
                val model = applyCompletedKeys(result.data as AlphabetLessonsResponseModel, script)
                val json = localDataSource.gson.toJson(model)
                FileManager.writeTextAsync(
                    file = localDataSource.getAlphabetFile(script),
                    text = json
                )
                Result.success(buildCatalog(model, script))
            }

            is Failure -> {
                // Uses the exception's message and falls back to "Unknown error" when it has none.
                Result.failure(Throwable(result.exception.message ?: "Unknown error"))
            }

            is IdleState -> {
                // An idle result is reported as a failure with the message "Loading".
                Result.failure(Throwable("Loading"))
            }
        }
    }

    /**
     * Ensures the lesson is downloaded, parses its cached detail JSON, fetches any missing media
     * and maps the result into a LessonCharacterSet. Any stage that fails returns a failed Result
     * with that stage's message.
     */
    override suspend fun prepareLesson(lesson: Lesson): Result<LessonCharacterSet> {
        val entryId = lesson.lessonIdAlias

        // downloadLesson returns success at once when the entry is already downloaded, so this
        // only costs a network call on the first preparation.
        val prepared = downloadLesson(lesson) { _, _ -> }
        if (prepared.isFailure) {
            return Result.failure(
                prepared.exceptionOrNull() ?: Throwable("Failed to prepare alphabet lesson")
            )
        }

        val json = localDataSource.readContent(entryId)
        if (json.isEmpty()) {
            return Result.failure(Throwable("Prepared alphabet lesson is empty"))
        }

        // A parse exception is turned into null, so malformed and null payloads share the
        // "invalid" failure below.
        val payload = try {
            gson.fromJson(json, AlphabetDetailJSONObject::class.java)
        } catch (e: Exception) {
            null
        }
        if (payload == null) {
            return Result.failure(Throwable("Prepared alphabet lesson is invalid"))
        }

        val data = payload.data
            ?: return Result.failure(Throwable("Prepared alphabet lesson is missing data"))
        // Refetches any video asset missing from the entry directory, covering files removed after
        // the original download.
        val assets = prepareLessonAssets(entryId, data)
        if (assets.isFailure) {
            return Result.failure(
                assets.exceptionOrNull() ?: Throwable("Failed to prepare alphabet lesson assets")
            )
        }

        // Every media field goes through resolveLocalPath: an "assets/alphabet/" url whose file
        // exists and is non-empty becomes an absolute local path, a blank url becomes "", and
        // anything else keeps its url.
        return Result.success(
            LessonCharacterSet(
                id = data.id.orEmpty(),
                keyId = data.keyId.orEmpty(),
                lessonName = data.lessonName.orEmpty(),
                topic = data.topic.orEmpty(),
                dayGroup = data.dayGroup ?: 0,
                chars = data.alphabets.orEmpty().filterNotNull().map { entry ->
                    AlphabetPreparedLessonCharacter(
                        keyId = entry.keyId.orEmpty(),
                        symbol = entry.alphabet.orEmpty().ifBlank {
                            // A blank alphabet symbol falls back to the display name.
                            entry.alphaName.orEmpty()
                        },
                        displayName = entry.alphaName.orEmpty(),
                        romaji = entry.romaji.orEmpty(),
                        meaning = entry.mean.orEmpty(),
                        audioPath = resolveLocalPath(entryId, entry.urlAudio.orEmpty()),
                        strokeGifPath = resolveLocalPath(entryId, entry.urlGif.orEmpty()),
                        strokeGuidePaths = entry.instructStepUrlGif.orEmpty()
                            .mapTo(ArrayList()) { resolveLocalPath(entryId, it.orEmpty()) },
                        noteImagePath = resolveLocalPath(entryId, entry.urlNoteImage.orEmpty()),
                        note = entry.note.orEmpty(),
                        advanceNote = entry.advanceNote.orEmpty(),
                        strokeSvgPath = resolveLocalPath(entryId, entry.urlSvg.orEmpty()),
                        vocabularyVideoPath = resolveLocalPath(entryId, entry.urlVideoVocabulary.orEmpty()),
                        introVideoPath = resolveLocalPath(entryId, entry.urlVideoIntro.orEmpty()),
                        basicIntro = entry.basicIntro.orEmpty(),
                        incorrectChoices = entry.incorrectChoices.orEmpty().filterNotNull().mapTo(ArrayList()) { choice ->
                            AlphabetPreparedIncorrectChoice(
                                id = choice.id.orEmpty(),
                                imagePath = resolveLocalPath(
                                    entryId,
                                    choice.urlImage.orEmpty()
                                ),
                                reason = choice.reason.orEmpty()
                            )
                        }
                    )
                },
                words = data.words.orEmpty().filterNotNull().map { word ->
                    AlphabetPreparedLessonWord(
                        keyId = word.keyId.orEmpty(),
                        word = word.word.orEmpty(),
                        romaji = word.romaji.orEmpty(),
                        meaning = word.mean.orEmpty(),
                        audioPath = resolveLocalPath(entryId, word.urlAudio.orEmpty())
                    )
                }
            )
        )
    }

    /**
     * True only when every file the item needs exists locally with non-zero length.
     */
    override suspend fun isLessonCached(item: AlphabetValue): Boolean = when (item) {
        is Lesson -> {
            val lessonId = item.lessonIdAlias
            // A lesson needs its downloaded flag, non-empty stored JSON that parses with data, and
            // every media file.
            if (!localDataSource.isEntryDownloaded(lessonId)) {
                false
            } else {
                val json = localDataSource.readContent(lessonId)
                if (json.isEmpty()) {
                    false
                } else {
                    val payload = try {
                        gson.fromJson(json, AlphabetDetailJSONObject::class.java)
                    } catch (e: Exception) {
                        return false
                    }
                    val data = payload?.data ?: return false

                    mediaUrls(data).all { url ->
                        val file = localAssetFile(lessonId, url)
                        // A url outside "assets/alphabet/" maps to no local file and so counts as
                        // present.
                        file == null || (file.exists() && file.length() > 0L)
                    }
                }
            }
        }

        is Review -> {
            val entryId = item.lessonIdAlias
            // Reviews have no downloaded flag here; they count as cached only when stored
            // questions parse to a non-empty list.
            val questions = localDataSource.parseReviewQuestions(
                localDataSource.readContent(entryId)
            ).orEmpty()
            if (questions.isEmpty()) {
                false
            } else {
                // Checks each question's non-blank question audio and answer audio urls,
                // de-duplicated across questions.
                questions.flatMap { question ->
                    buildSet {
                        question.audioQuestion?.takeIf(String::isNotBlank)?.let(::add)
                        question.audioAnswerList.orEmpty().filter(String::isNotBlank).forEach(::add)
                    }
                }.distinct().all { url ->
                    val file = localDataSource.getAudioFile(entryId, url)
                    file.exists() && file.length() > 0L
                }
            }
        }
    }

    /**
     * Reports LOADING, then DOWNLOADING for the package, UNZIPPING, and DOWNLOADING again for
     * media, each with a percent. The lesson JSON is written only after all of these succeed.
     */
    override suspend fun downloadLesson(
        lesson: Lesson,
        onProgress: (DownloadState, Int) -> Unit
    ): Result<Unit> {
        val entryId = lesson.lessonIdAlias
        // Returns before any progress callback, so a cached lesson produces no progress events.
        if (localDataSource.isEntryDownloaded(entryId)) return Result.success(Unit)

        onProgress(DownloadState.LOADING, 0)

        // The detail endpoint is addressed by lessonId, while local storage uses lessonIdAlias.
        val response = remoteDataSource.networkClient.get(
            "alphabet/v2/getDetailAlphaLesson/${lesson.lessonId}",
            null,
            null,
            AlphabetDetailJSONObject::class.java
        )
        if (response !is Success) {
            return Result.failure(Throwable("Failed to load alphabet lesson"))
        }

        val data = (response.data as AlphabetDetailJSONObject).data
            ?: return Result.failure(Throwable("Lesson data is empty"))
        val linkData = data.linkData
        // linkData is the package url; without it there is nothing to download.
        if (linkData.isNullOrEmpty()) {
            return Result.failure(Throwable("Lesson package is unavailable"))
        }

        localDataSource.fileManager.copyTo(localDataSource.getEntryDirectory(entryId))
        // The package keeps the last path segment of linkData without its query, so
        // "a/b/pack.zip?v=2" is saved as "pack.zip".
        val targetFile = File(localDataSource.getEntryDirectory(entryId), linkFileName(linkData))
        targetFile.parentFile?.mkdirs()

        onProgress(DownloadState.DOWNLOADING, 0)
        val downloaded = remoteDataSource.fetchAlphabetData(
            localDataSource.getRelativePath(targetFile),
            linkData
        ) { _, percent -> onProgress(DownloadState.DOWNLOADING, percent) }

        if (downloaded !is Success) {
            return Result.failure(Throwable("Failed to download alphabet lesson"))
        }

        onProgress(DownloadState.UNZIPPING, 0)
        val zipFile = downloaded.data as File
        // The finally block deletes the zip whether unzipping succeeds or throws, and any unzip
        // exception becomes a single failure message.
        try {
            val entryDirectory = localDataSource.getEntryDirectory(entryId)
            // Unzipping runs on the IO dispatcher so the extraction does not block the calling
            // coroutine's thread.
            withContext(Dispatchers.IO) {
                ZipUtils.unzip(zipFile, entryDirectory) { _, percent ->
                    onProgress(DownloadState.UNZIPPING, percent)
                }
            }
        } catch (e: Exception) {
            return Result.failure(Throwable("Failed to unzip alphabet lesson"))
        } finally {
            zipFile.delete()
        }

        // Media fetching restarts the DOWNLOADING percent from the files already present, so the
        // bar can drop back after unzipping.
        val pack = downloadAssetFiles(
            dir = entryId,
            urls = mediaUrls(data),
            onProgress = { state, percent -> onProgress(state, percent) }
        )
        if (pack.isFailure) return pack

        // The full response, not only its data, is stored; prepareLesson and isLessonCached parse
        // it back as AlphabetDetailJSONObject.
        val saved = localDataSource.writeContent(
            entryId = entryId,
            content = gson.toJson(response.data)
        )
        if (!saved) return Result.failure(Throwable("Failed to cache alphabet lesson"))
        return Result.success(Unit)
    }

    /**
     * Fetches only missing video assets under the entry directory and reports no progress.
     */
    override suspend fun prepareLessonAssets(
        entryId: String,
        data: AlphabetDetailJSONObject.Data
    ): Result<Unit> {
        val urls = mediaUrls(data)
        return downloadAssetFiles(
            dir = entryId,
            urls = urls,
            onProgress = { _, _ -> }
        )
    }

    /**
     * Ensures the review is downloaded, then maps each stored question into a LessonQuestionRow.
     * Audio urls are swapped for local absolute paths where the files exist.
     */
    override suspend fun getReviewQuestions(review: Review): Result<List<LessonQuestionRow>> {
        val entryId = review.lessonIdAlias

        val prepared = downloadReview(review) { _, _ -> }
        if (prepared.isFailure) {
            return Result.failure(
                prepared.exceptionOrNull() ?: Throwable("Failed to prepare review")
            )
        }

        val json = localDataSource.readContent(entryId)
        if (json.isEmpty()) {
            return Result.failure(Throwable("Prepared review content is empty"))
        }

        // A null or empty parse result is treated as invalid content.
        val models = localDataSource.parseReviewQuestions(json)
        if (models.isNullOrEmpty()) {
            return Result.failure(Throwable("Prepared review content is invalid"))
        }

        return Result.success(
            models.map { model ->
                LessonQuestionRow(
                    questionId = model.questionId.orEmpty(),
                    kindQuestion = model.kind.orEmpty(),
                    answerRomaji = model.romajiQuestion.orEmpty(),
                    answerKana = model.kanaQuestion.orEmpty(),
                    answerAudio = resolveLocalUrl(entryId, model.audioQuestion.orEmpty()),
                    kanaQuestionList = model.kanaAnswerList.orEmpty(),
                    romajiQuestionList = model.romajiAnswerList.orEmpty(),
                    audioQuestionList = model.audioAnswerList.orEmpty()
                        .map { url -> resolveLocalUrl(entryId, url) },
                    questionList = model.audioQuestionList.orEmpty()
                        .map { url -> resolveLocalUrl(entryId, url) },
                    kanaQuestion = model.kanaQuestionList.orEmpty(),
                    textQuestionList = model.correctAnswer.orEmpty(),
                    correctAnswer = model.answerList.orEmpty(),
                    questionText = model.textQuestion.orEmpty(),
                    questionMean = model.meanQuestion.orEmpty(),
                    questionImage = model.imageQuestion.orEmpty(),
                    audioExplains = model.audioExplains.orEmpty().map { url ->
                        resolveLocalUrl(entryId, url)
                    }
                )
            }
        )
    }

    /**
     * Fetches evaluation questions for the review's keyId, downloads their audio into the entry
     * directory and then stores the question list. isLessonCached decides whether any of this is
     * needed.
     */
    override suspend fun downloadReview(
        review: Review,
        onProgress: (DownloadState, Int) -> Unit
    ): Result<Unit> {
        val entryId = review.lessonIdAlias
        if (isLessonCached(review)) return Result.success(Unit)

        onProgress(DownloadState.LOADING, 0)

        val response = remoteDataSource.networkClient.send(
            "alphabet/getEvaluationQuestions",
            linkedMapOf(
                "key_id" to review.lessonKeyId,
                "language" to ContentMappers.findLanguageNameByCode(deviceLanguage())
            ),
            null,
            null,
            AlphabetEvaluationResponse::class.java
        )
        if (response !is Success) {
            return Result.failure(Throwable("Failed to load review questions"))
        }

        val questions = (response.data as AlphabetEvaluationResponse).data?.questions
        if (questions.isNullOrEmpty()) {
            return Result.failure(Throwable("Review content is empty"))
        }

        localDataSource.fileManager.copyTo(localDataSource.getEntryDirectory(entryId))
        // Besides question and answer audio, the audioQuestionList urls are fetched too; blanks
        // are dropped and duplicates across questions collapse.
        val pack = downloadAudioFiles(
            dir = entryId,
            files = questions.flatMap { question ->
                buildSet {
                    question.audioQuestion?.takeIf(String::isNotBlank)?.let(::add)
                    question.audioAnswerList.orEmpty().filter(String::isNotBlank).forEach(::add)
                    question.audioQuestionList.orEmpty().filter(String::isNotBlank).forEach(::add)
                }
            }.distinct(),
            onProgress = onProgress
        )
        val packResult = pack
        if (packResult.isFailure) return pack

        // Only the question list is stored, and parseReviewQuestions later reads it back from this
        // content.
        val saved = localDataSource.writeContent(
            entryId = entryId,
            content = gson.toJson(questions)
        )
        if (!saved) return Result.failure(Throwable("Failed to cache review questions"))
        return Result.success(Unit)
    }

    /**
     * Downloads each missing audio file in order and stops at the first failure; files fetched
     * before it stay on disk.
     */
    override suspend fun downloadAudioFiles(
        dir: String,
        files: List<String>,
        onProgress: (DownloadState, Int) -> Unit
    ): Result<Unit> {
        files.forEachIndexed { index, key ->
            val file = localDataSource.getAudioFile(dir, key)
            // A file that already exists and is non-empty is skipped but still advances progress:
            // index 1 of 4 reports (2 × 100) / 4 = 50.
            if (file.exists() && file.length() > 0L) {
                onProgress(
                    DownloadState.DOWNLOADING,
                    (((index + 1) * 100f) / files.size).toInt()
                )
                return@forEachIndexed
            }

            // Creates the parent directories before the download writes into them.
            file.parentFile?.mkdirs()
            when (
                remoteDataSource.fetchAlphabetData(
                    fileName = localDataSource.getRelativePath(file),
                    path = key,
                    onProgress = { _, percent ->
                        onProgress(
                            DownloadState.DOWNLOADING,
                            (((index * 100f) + percent) / files.size).toInt()
                        )
                    }
                )
            ) {
                is Success -> Unit
                else -> return Result.failure(Throwable("Failed to download alphabet audio"))
            }
        }
        return Result.success(Unit)
    }

    /**
     * Same flow as downloadAudioFiles, but files are placed through localAssetFile and the failure
     * message names assets.
     */
    override suspend fun downloadAssetFiles(
        dir: String,
        urls: List<String>,
        onProgress: (DownloadState, Int) -> Unit
    ): Result<Unit> {
        urls.forEachIndexed { index, value ->
            val file = localAssetFile(dir, value) ?: return@forEachIndexed
            if (file.exists() && file.length() > 0L) {
                onProgress(
                    DownloadState.DOWNLOADING,
                    (((index + 1) * 100f) / urls.size).toInt()
                )
                return@forEachIndexed
            }

            file.parentFile?.mkdirs()
            when (
                remoteDataSource.fetchAlphabetData(
                    fileName = localDataSource.getRelativePath(file),
                    path = value,
                    onProgress = { _, percent ->
                        onProgress(
                            DownloadState.DOWNLOADING,
                            (((index * 100f) + percent) / urls.size).toInt()
                        )
                    }
                )
            ) {
                is Success -> Unit
                else -> return Result.failure(Throwable("Failed to download alphabet assets"))
            }
        }
        return Result.success(Unit)
    }

    /**
     * Marks the lesson complete in the cached map, queues the progress under its lessonKeyId and
     * then sends it. The queued entry stays until a later fetchAlphabetMap sees the server report
     * the lesson as finished.
     */
    override suspend fun saveSyncLaterProgress(
        script: AlphabetScript,
        lessonId: String,
        model: AlphabetLessonProgressSync
    ) {
        // The cached map is updated first so that the home screen reflects the completion even if
        // the send fails.
        saveFilteredMap(script, lessonId)
        val current = localDataSource.getSyncLaterMap().toMutableMap()
        // Any earlier entry for the same lessonKeyId is replaced, so the queue holds one entry per
        // lesson.
        current[model.lessonKeyId] = AlphabetSyncLaterObject(
            practiceCompleted = model.practiceCompleted,
            listeningCompleted = model.listeningCompleted,
            speakingCompleted = model.speakingCompleted,
            lessonKeyId = model.lessonKeyId,
            script = model.script.scriptCode,
            language = model.language,
            alphaLessonKeyIdList = model.alphaLessonKeyIdList
        )
        val payload = localDataSource.gson.toJson(current)
        localDataSource.preferencesHelper.putValue(payload, ALPHABET_SYNC_LATER_KEY)
        // The result of this call is not checked here.
        remoteDataSource.updateAlphabetProgress(model)
    }

    /**
     * Does nothing when no map is cached. The lessonId is compared against each lesson's keyId in
     * applyCompletedOverrides.
     */
    private suspend fun saveFilteredMap(script: AlphabetScript, lessonId: String) {
        val model = localDataSource.getAlphabetMap(script) ?: return
        val payload = applyCompletedOverrides(model, setOf(lessonId))
        FileManager.writeTextAsync(
            file = localDataSource.getAlphabetFile(script),
            text = localDataSource.gson.toJson(payload)
        )
    }

    /**
     * Groups lessons into rows that each end at an evaluation, marks the fifth lesson of the first
     * group as gated and locates the first unfinished node. Entries of other types are ignored.
     * Example: L1 (topic A), L2, E1, L3 (topic B) gives group 0 "A" with [L1, L2, E1] and group 1
     * "B" with [L3].
     */
    private fun buildCatalog(
        model: AlphabetLessonsResponseModel,
        script: AlphabetScript
    ): AlphabetHomeContent {
        val content = arrayListOf<AlphabetLessonGroup>()
        val row = mutableListOf<AlphabetLessonNode>()
        var rowTitle = ""
        var pastFirstGroup = false

        model.data.orEmpty().forEach { lesson ->
            val type = lesson.typeLesson.orEmpty()
            if (type != "lesson" && type != "evaluation") {
                return@forEach
            }

            // The group's topic comes from its first node; later nodes with another topic do not
            // change it.
            if (row.isEmpty()) {
                rowTitle = lesson.topic.orEmpty()
            }
            row += AlphabetLessonNode(
                lesson.keyId.orEmpty(),
                lesson.id.orEmpty(),
                lesson.lessonName.orEmpty(),
                lesson.dayGroup ?: 1,
                if (type == "evaluation") LessonType.REVIEW else LessonType.LESSON,
                lesson.completedQuiz ?: 0,
                lesson.totalQuiz ?: 0,
                pastFirstGroup,
                false,
                lesson.alphaLessonKeyIdList.orEmpty()
            )

            // An evaluation closes the current group and is its last node; after that every new
            // node gets true as its eighth constructor argument.
            if (type == "evaluation") {
                content += AlphabetLessonGroup(
                    groupIndex = content.size,
                    topic = rowTitle,
                    nodes = row.toList()
                )
                row.clear()
                pastFirstGroup = true
            }
        }

        // Lessons after the last evaluation still form a final group.
        if (row.isNotEmpty()) {
            content += AlphabetLessonGroup(
                groupIndex = content.size,
                topic = rowTitle,
                nodes = row.toList()
            )
        }

        // The fifth lesson of the first group is gated
        content.firstOrNull()?.let { first ->
            var lessonIndex = 0
            // Only LESSON nodes are counted, so an evaluation placed earlier in the group does not
            // shift which lesson is gated.
            val gated = first.nodes.map { node ->
                if (node.type != LessonType.LESSON) return@map node
                lessonIndex += 1
                if (lessonIndex != 5) return@map node
                node.copy(isRewardedGated = true)
            }
            content[0] = first.copy(nodes = gated)
        }

        // When no node is unfinished, the defaults remain: group 0, an empty keyId and isCompleted
        // true.
        var groupIndex = 0
        var nextId = ""
        var reviewed = true
        for ((index, group) in content.withIndex()) {
            // A node with totalQuiz 0 is never unfinished, so it cannot become the current node.
            val item = group.nodes.firstOrNull { node -> node.completedQuiz < node.totalQuiz } ?: continue
            groupIndex = index
            nextId = item.keyId
            reviewed = false
            break
        }

        val premium = SubscriptionUtils.hasSubscription(localDataSource.sharedPreferences)
        val signedIn = localDataSource.isSignedIn()
        // The keys of the sync-later map are the lessonKeyIds still queued.
        val queuedLessons = localDataSource.getSyncLaterMap().keys

        return AlphabetHomeContent(
            script = script,
            groups = content,
            currentGroupIndex = groupIndex,
            currentKeyId = nextId,
            isCompleted = reviewed,
            isSignedIn = signedIn,
            isPremium = premium,
            offlineCompletedKeyIds = queuedLessons
        )
    }

    /**
     * Returns null for a blank id, a missing map, no lesson whose lessonName equals lessonId, a
     * blank topic, or no match.
     */
    override suspend fun findRelatedLessons(
        script: AlphabetScript,
        lessonId: String
    ): List<String>? {
        if (lessonId.isBlank()) return null
        val data = localDataSource.getAlphabetMap(script) ?: return null
        val rows = data.data.orEmpty()
        val target = rows.firstOrNull { lesson ->
            lesson.lessonName == lessonId && lesson.typeLesson == "lesson"
        } ?: return null
        val groupTopic = target.topic.orEmpty()
        if (groupTopic.isBlank()) return null

        // Collects the alphaLessonKeyIdList of every evaluation in the same topic whose list
        // contains lessonId. The flattened result includes lessonId itself and can repeat ids
        // shared by several evaluations.
        val related = rows.asSequence()
            .filterIsInstance<AlphabetLessonModel>()
            .filter { row ->
                row.typeLesson == "evaluation" && row.topic == groupTopic
            }
            .mapNotNull(AlphabetLessonModel::alphaLessonKeyIdList)
            .filter { data -> data.any { value -> value == lessonId } }
            .flatten()
            .toList()
        return related.ifEmpty { null }
    }

    /**
     * Lists the non-blank vocabulary and intro video urls of all characters, without duplicates;
     * only these are fetched as separate media.
     */
    private fun mediaUrls(data: AlphabetDetailJSONObject.Data): List<String> =
        data.alphabets.orEmpty()
            .flatMap { value ->
                listOf(value?.urlVideoVocabulary.orEmpty(), value?.urlVideoIntro.orEmpty())
            }
            .filter(String::isNotBlank)
            .distinct()

    /**
     * Returns the absolute path when the audio file exists and is non-empty, otherwise the
     * original url, and "" for a blank url.
     */
    private fun resolveLocalUrl(dir: String, url: String): String {
        if (url.isBlank()) return ""
        val file = localDataSource.getAudioFile(dir, url)
        return when {
            file.exists() && file.length() > 0L -> file.absolutePath
            else -> url
        }
    }

    private fun resolveLocalPath(dir: String, url: String): String {
        if (url.isBlank()) return ""
        // Only "assets/alphabet/" urls can have a local copy; other urls are returned unchanged.
        if (!url.startsWith("assets/alphabet/")) return url

        val file = localAssetFile(dir, url)
        return when {
            file != null && file.exists() && file.length() > 0L -> file.absolutePath
            else -> url
        }
    }

    // Maps an "assets/alphabet/..." url to its file inside the entry directory
    private fun localAssetFile(dir: String, url: String): File? {
        if (url.isBlank() || !url.startsWith("assets/alphabet/")) return null
        // "assets/alphabet/a/v.mp4" becomes "a/v.mp4" under the entry directory, with any leading
        // slashes or backslashes stripped.
        val relative = url.substringAfter("assets/alphabet").trim().trimStart('/', '\\')
        return File(localDataSource.getEntryDirectory(dir), relative)
    }

    /**
     * Sends queued progress one item at a time only for signed-in users, and stops at the first
     * failure, leaving later items unsent.
     */
    private suspend fun prefetchLessons(script: AlphabetScript) {
        if (!localDataSource.isSignedIn()) return
        localDataSource.getSyncLaterProgress(script).forEach { item ->
            when (remoteDataSource.updateAlphabetProgress(item)) {
                is Success -> Unit
                else -> return
            }
        }
    }

    /**
     * Overlays the queued progress for the script on the map by forcing those lessons' quizzes to
     * complete.
     */
    private fun applyCompletedKeys(
        model: AlphabetLessonsResponseModel,
        script: AlphabetScript
    ): AlphabetLessonsResponseModel {
        val keys = localDataSource.getSyncLaterProgress(script)
            .map(AlphabetLessonProgressSync::lessonKeyId)
            .toSet()
        // With nothing queued, the same model instance is returned unchanged.
        if (keys.isEmpty()) return model
        return applyCompletedOverrides(model, keys)
    }

    private fun deviceLanguage(): String =
        remoteDataSource.preferencesHelper.getValue("language_device_2") as? String ?: "en"

    private fun linkFileName(value: String): String =
        value.substringBefore('?').substringAfterLast('/')

    private companion object {
        const val ALPHABET_SYNC_LATER_KEY = "alphabet_sync_later"
        const val ALPHABET_HOME_UNLOCK_BASELINE_KEY = "alphabet_home_unlock_baseline_"

        // Converts bundled asset entries into ReferenceChar values. An unparsable row becomes 0,
        // and a character is completed when its key is in the completed set.
        fun List<AlphabetAssetEntry>.mapToItems(
            script: AlphabetScript,
            completed: Set<String>
        ): List<ReferenceChar> =
            map { entry ->
                val key = when (script) {
                    // The completion key is kanaQues for HIRAGANA and romajiQues for KATAKANA.
                    AlphabetScript.HIRAGANA -> entry.kanaQues
                    AlphabetScript.KATAKANA -> entry.romajiQues
                }
                ReferenceChar(
                    entry.kanaQues,
                    entry.romajiQues,
                    entry.textQues,
                    entry.row.toIntOrNull() ?: 0,
                    completed.contains(key)
                )
            }

        // Returns a new model in which lessons whose keyId is in keys get completedQuiz raised to
        // their total; other lessons are returned unchanged.
        fun applyCompletedOverrides(
            model: AlphabetLessonsResponseModel,
            keys: Set<String>
        ): AlphabetLessonsResponseModel {
            if (keys.isEmpty()) return model
            return AlphabetLessonsResponseModel(
                data = model.data.orEmpty().map { lesson ->
                    if (lesson.keyId !in keys) return@map lesson
                    // totalQuiz is used when present, otherwise the existing completedQuiz,
                    // otherwise 0.
                    lesson.withCompletedQuiz(lesson.totalQuiz ?: lesson.completedQuiz ?: 0)
                }
            )
        }
    }
}
