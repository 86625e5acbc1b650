/*
 * Reads and writes lesson progress. It parses bundled JSON assets with Gson, turns lessonDao
 * history entities into domain LessonHistory objects, and builds LessonHistoryEntity rows that it
 * hands to lessonDao.runInTransaction. Across calls to saveLessonProgress, answers accumulate in
 * the questionsAnsweredJson of the active row for a lessonId and lessonKind. Only the call with
 * isLastQuestion set scores the lesson and marks it completed. getLessonResult and the find
 * methods read stored rows back through toHistory, and every timestamp written here is in whole
 * seconds.
 */
package app.lesson4

import app.model2.QuestionKind

import android.content.Context
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.alphabet3.LessonType
import app.lesson.model2.AssetJsonStrokeKanaModel
import app.lesson.model2.LessonDetailQuestionModel
import app.lesson.model2.LessonHistoryEntity
import app.lesson.model2.LessonHistoryModel
import app.lesson.model2.LessonHistoryModel.QuestionAnsweredModel
import app.model2.AssetJsonStrokeKana
import app.model2.LessonHistory
import app.model2.LessonResult
import app.model2.QuestionAnswered
import app.model2.QuestionMode
import app.model2.Result as Result2
import java.util.UUID
import app.util6.toJsonString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import melvero.FileManager
import melvero.LessonFiles
import app.prefs.PreferencesHelper
import app.callback2.MultiTaskHolder
import app.theory.ListType as GrammarState
import app.theory.TheoryTabItem
import lesson.model.TheoryProgressModel
import lesson.model.TheoryProgressModel.TheoryTabItemModel
import lesson.model.toModel

/**
 * All history reads and writes go through lessonDao. context supplies filesDir and string
 * resources, and assetReader loads JSON text by path.
 */
class LessonHistoryRepository(
    private val context: Context,
    preferences: PreferencesHelper,
    private val assetReader: FileManager,
    bundleReader: LessonFiles,
    internal val lessonDao: MultiRoleHolder,
) : ProgressRepositoryContract {

    val fileHelper     = MultiTaskHolder(context)
    /**
     * Re-exposes the constructor argument as a public property; getDeviceLanguage reads it.
     */
    val preferences    = preferences
    internal val bundleReader   = bundleReader


    /**
     * Any failure, whether reading the asset or parsing it, yields an empty list instead of an
     * exception, so callers cannot tell a missing file from a malformed one.
     */
    suspend fun loadStrokeKana(): List<AssetJsonStrokeKana> = try {
        val json = assetReader.loadFromPath("json_stroke_kana.json")
        // An empty string short-circuits before Gson, which would return null for empty input.
        if (json.isEmpty()) emptyList()
        else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // AssetJsonStrokeKanaModel objects instead of generic maps.
            val type = object : TypeToken<List<AssetJsonStrokeKanaModel>>() {}.type
            val models: List<AssetJsonStrokeKanaModel> = Gson().fromJson(json, type)
            models.map { it.toDomain() }
        }
    } catch (e: Exception) {
        emptyList()
    }

    // Tổng hợp kết quả bài học: điểm chung, phần nghe và phần nói (thưởng 5 nếu đúng từ 80% trở lên)
    suspend fun getLessonResult(lessonKind: Int, lessonId: String): LessonResult {
        // With no stored history, the result is a default LessonResult.
        val history = getLessonHistory(lessonKind, lessonId) ?: return LessonResult()
        // Experience equals correctScore, one point per correct answer.
        val overall = Result2(history.correctScore, history.totalScore, exp = history.correctScore)
        // distinctBy keeps the first stored answer for each questionId, and saveLessonProgress
        // appends every attempt. For example, answers q1 wrong then q1 right count as one wrong
        // q1.
        val answers = history.questionsAnswered.orEmpty().distinctBy { it.questionId }

        val listeningCorrect = answers.count {
            QuestionKind.fromCode(it.questionKind).mode == QuestionMode.LISTENING && it.correct
        }
        val listeningTotal = answers.count {
            QuestionKind.fromCode(it.questionKind).mode == QuestionMode.LISTENING
        }
        // The bonus needs at least 80 percent correct. For example, 4 of 5 gives 0.8 and earns 5,
        // while 3 of 4 gives 0.75 and earns 0. The total check skips the ratio when there are no
        // listening questions.
        val listeningBonus = if (listeningTotal > 0 && listeningCorrect.toDouble() / listeningTotal >= 0.8) 5 else 0
        val listening = Result2(listeningCorrect, listeningTotal, expBonus = listeningBonus)

        val speakingCorrect = answers.count {
            QuestionKind.fromCode(it.questionKind).mode == QuestionMode.SPEAKING && it.correct
        }
        val speakingTotal = answers.count {
            QuestionKind.fromCode(it.questionKind).mode == QuestionMode.SPEAKING
        }
        val speakingBonus = if (speakingTotal > 0 && speakingCorrect.toDouble() / speakingTotal >= 0.8) 5 else 0
        val speaking = Result2(speakingCorrect, speakingTotal, expBonus = speakingBonus)

        return LessonResult(overall, listening, speaking)
    }

    // Tắt trạng thái active của bản ghi lịch sử đang mở
    suspend fun deactivateLessonHistory(lessonKind: Int, lessonId: String) {
        // Only an active row is changed. A missing or already inactive row leaves nothing to do.
        val entity = lessonDao.getHistory(lessonId, lessonKind)?.takeIf { it.active }
        if (entity != null) {
            lessonDao.runInTransaction(entity.copy(active = false))
        }
    }

    /**
     * Uses getLastHistory, whereas deactivateLessonHistory and saveLessonProgress look rows up
     * with getHistory.
     */
    suspend fun getLessonHistory(lessonKind: Int, lessonId: String): LessonHistory? =
        lessonDao.getLastHistory(lessonId, lessonKind).toHistory()

    /**
     * A null entity maps to null. A null JSON column becomes a null list, not an empty one, and
     * only the fields passed to LessonHistoryModel reach the domain object.
     */
    private fun LessonHistoryEntity?.toHistory(): LessonHistory? {
        if (this == null) return null
        val gson = Gson()
        val answeredModels = questionsAnsweredJson?.let { gson.fromJson<List<QuestionAnsweredModel>>(it, object : TypeToken<List<QuestionAnsweredModel>>() {}.type) }
        val theoryModelsList = theoryAnsweredJson?.let { gson.fromJson<List<TheoryTabItemModel>>(it, object : TypeToken<List<TheoryTabItemModel>>() {}.type) }
        return LessonHistoryModel(
            lessonId = lessonId,
            unitId = unitId,
            unitTag = unitTag,
            correctScore = correctScore,
            totalScore = totalScore,
            startTime = startTime,
            updateTime = updateTime,
            completed = completed,
            questionsAnswered = answeredModels,
            theoryAnswered = theoryModelsList
        ).toDomain()
    }

    // Lấy bài học dở dang mới nhất (active, chưa xoá, cập nhật từ minUpdateAt trở đi)
    suspend fun findIncompleteLesson(unitIds: List<String>?, minUpdateAt: Long): LessonHistory? {
        // A null or empty unitIds falls back to getLatestHistory with no unit filter.
        val entity = if (!unitIds.isNullOrEmpty()) {
            lessonDao.getIncompleteHistory(unitIds)
        } else lessonDao.getLatestHistory()

        // Each takeIf turns a failed check into null and stops the chain. For example, a row
        // updated at 1000 is dropped when minUpdateAt is 1200.
        return entity?.takeIf { it.active }
            ?.takeIf { it.isDeleted.not() }
            ?.takeIf { it.updateTime >= minUpdateAt }
            ?.toHistory()
    }

    /**
     * The entity is converted as returned, without the active, deleted or time checks that
     * findIncompleteLesson applies.
     */
    suspend fun findActiveLessons(unitIds: List<String>): LessonHistory? {
        val entity = lessonDao.getActiveHistory(unitIds)
        return entity.toHistory()
    }

    // ─── BẢNG CÂU TRẢ LỜI ─────────────────────────────────────────

    suspend fun loadHistoryItems(fileName: String): List<Any>? {
        // Only the file read moves to Dispatchers.IO; Gson parsing runs on the caller's
        // dispatcher.
        val json = withContext(Dispatchers.IO) { assetReader.loadFromPath(fileName) }
        // An empty file or a parse exception returns null, which callers can tell apart from an
        // empty list for an empty JSON array.
        if (json.isEmpty()) return null
        val type = object : TypeToken<ArrayList<LessonDetailQuestionModel>>() {}.type
        val items = try {
            Gson().fromJson<ArrayList<LessonDetailQuestionModel>>(json, type)
        } catch (e: Exception) {
            return null
        }
        return items!!.map { it.toModel() }
    }

    // Tìm file theory_history.json trong filesDir: thử thư mục lý thuyết theo resource trước, rồi tới lesson/<lessonId>.
    // Trả về đường dẫn tương đối (relative path) tới file để Context.filesDir có thể đọc trực tiếp.
    private fun findTheoryHistoryPath(lessonId: String): String? {

        // Đường dẫn theo thư mục lý thuyết trong resource
        val localizedHistPath = String.format(context.getString(R.string.directory_of_theory), lessonId) + "/theory_history.json"
        // String.format puts lessonId into the resource pattern. When both files exist, the
        // resource-based path wins over the lesson/<lessonId> path.
        if (java.io.File(context.filesDir, localizedHistPath).exists()) return localizedHistPath

        // Đường dẫn dạng lesson/<lessonId>/theory_history.json
        val legacyPath = "lesson/$lessonId/theory_history.json"
        if (java.io.File(context.filesDir, legacyPath).exists()) return legacyPath

        return null
    }

    // Lưu tiến độ lý thuyết — đọc theory_history.json, đếm câu đúng,
    // ghi 1 bản ghi LessonHistoryEntity với lessonTag = "THEORY".
    suspend fun saveTheoryHistory(
        lessonKindInt: Int,
        unitId: String,
    ) {
        // The try block evaluates to the path it found. Every early return (no file, empty text,
        // parse error or save error) leaves the file in place, so the file is deleted only after
        // the entity has been passed to runInTransaction.
        val theoryHistoryPath = try {
            val historyPath = findTheoryHistoryPath(unitId) ?: return
            val rawJson = HeyJapanHelper.readFileText(context, historyPath)
            if (rawJson.isNullOrEmpty()) return

            val theoryModels: TheoryProgressModel = Gson().fromJson(rawJson, object : TypeToken<TheoryProgressModel>() {}.type)
            val tabItems = theoryModels.tabItems
            val theoryDomains = tabItems?.map { it.toDomain() }
            var correctScore = 0
            var totalScore   = 0

            // A null tabItems leaves the score at 0 of 0. For example, 3 quizzes with 2 correct
            // plus 2 grammar details with 1 correct give 3 of 5.
            if (theoryDomains != null) {
                val quizzes  = theoryDomains.filter { item -> item.tabItemTag == GrammarState.QUIZ }
                correctScore = quizzes.count { item -> item.correct }

                totalScore = quizzes.size

                val grammars  = theoryDomains.filter { item -> item.tabItemTag == GrammarState.GRAMMAR_DETAIL  }
                if (grammars.isNotEmpty()) {
                    correctScore += grammars.count { item -> item.correct }

                    totalScore += grammars.size
                }
            }

            // The lessonId column gets unitId and the unitId column gets lessonKindInt. The row is
            // saved already completed and dirty, with start and update time taken from the clock
            // in seconds.
            val entity = LessonHistoryEntity(
                lessonId        = unitId,
                unitId          = lessonKindInt,
                unitTag         = "THEORY",
                correctScore    = correctScore,
                totalScore      = totalScore,
                startTime   = System.currentTimeMillis() / 1000,
                updateTime = System.currentTimeMillis() / 1000,
                completed       = true,
                theoryAnsweredJson    = tabItems?.toJsonString(),
                clientRecordId           = UUID.randomUUID().toString(),
                language              = getDeviceLanguage(),
                dirty           = true,
            )
            lessonDao.runInTransaction(entity)
            historyPath
        } catch (e: Exception) {
            return
        }
        try {
            // The relative path is made absolute against filesDir. Errors from deletion or the
            // delay are swallowed, so callers get no signal.
            HeyJapanHelper.deletePath(context.filesDir.toString() + "/" + theoryHistoryPath)

            delay(500)
        } catch (e: Exception) {
            return
        }
    }

    private fun getDeviceLanguage(): String = run {
        // A missing or non-String preference falls back to "en". Only "zh-CN" and "zh-TW" are
        // rewritten to short codes; any other value is stored unchanged.
        val raw = preferences.getValue("language_device_2") as? String ?: "en"
        when (raw) { "zh-CN" -> "cn"; "zh-TW" -> "tw"; else -> raw }
    }

    // Lưu 1 câu trả lời vào DB; nếu isLastQuestion thì tính điểm và đánh dấu hoàn thành
    suspend fun saveLessonProgress(
        lessonId: String,
        lessonKind: Int,
        lessonType: LessonType?,
        questionAnswered: QuestionAnswered?,
        theoryProgressData: List<TheoryTabItem>?,
        isLastQuestion: Boolean,
        lessonKey: String?,
        ) {
        // Only an active row is reused. An inactive or missing row means a new entity with a fresh
        // clientRecordId is built below.
        val existing = lessonDao.getHistory(lessonId, lessonKind)?.takeIf { it.active }

        // Dùng lessonKey từ DB nếu đã có bản ghi active, ngược lại dùng lessonKey truyền vào
        val currentLessonKey   = existing?.lessonKeyId ?: lessonKey
        // Once a row exists, its stored lessonKeyId and language win over the argument and the
        // current preference, so these values stay fixed at the first save.
        val currentLanguage    = existing?.language ?: getDeviceLanguage()

        // Tích lũy câu trả lời vào danh sách hiện tại
        val existingAnswers = if (existing == null) mutableListOf<QuestionAnsweredModel>()
            else {
                // A null JSON column makes Gson return null, which becomes a fresh empty list.
                Gson().fromJson<List<QuestionAnsweredModel>>(existing.questionsAnsweredJson, object : TypeToken<List<QuestionAnsweredModel>>() {}.type)?.toMutableList() ?: mutableListOf()
            }
        // A null questionAnswered adds nothing, so a call can update theory progress alone.
        // userAnswered is cast to List<String>? without a check.
        questionAnswered?.let { existingAnswers.add(QuestionAnsweredModel(questionId = it.questionId, questionKind = it.questionKind, userAnswered = it.userAnswered as List<String>?, correct = it.correct)) }

        // Chuẩn bị theoryAnswered nếu có
        val theoryAnsweredJson = theoryProgressData?.map {
            TheoryTabItemModel(tabItemTag = it.tabItemTag, grammar = it.grammar?.toModel(), otherWordMeanQuiz = it.otherWordMeanQuiz?.map { answer -> answer.mean }, word = it.word?.toModel(), require = it.require, done = it.done, correct = it.correct)
        }

        if (isLastQuestion) {
            // Tính điểm cuối cùng
            // Theory: đếm từ QUIZ (+ GRAMMAR_DETAIL nếu có) trong theoryProgressData
            // Loại khác: đếm từ các câu trả lời đã lưu (không trùng questionId)
            val (correct, total) = if (lessonType == LessonType.THEORY) {
                if (theoryProgressData != null) {
                    val quizzes      = theoryProgressData.filter { it.tabItemTag == GrammarState.QUIZ }
                    val correctCount = quizzes.count { bn -> bn.correct }
                    val progress = quizzes.size

                    var combinedCorrect = correctCount
                    var combinedTotal   = progress
                    val grammars        = theoryProgressData.filter { it.tabItemTag == GrammarState.GRAMMAR_DETAIL }
                    if (grammars.isNotEmpty()) {
                        combinedCorrect += grammars.count { bn -> bn.correct }
                        combinedTotal   += grammars.size
                    }
                    Pair(combinedCorrect, combinedTotal)
                } else {
                    Pair(0, 0)
                }
            } else {
                // Only the first answer per questionId counts, and correct must be exactly true,
                // so a null correct counts as wrong. For example, q1 wrong, q2 right and q1 right
                // score 1 of 2.
                val uniqueAnswers = existingAnswers.distinctBy { it.questionId }
                val correctCount = uniqueAnswers.count { loc -> loc.correct == true }
                val progress  = uniqueAnswers.size
                Pair(correctCount, progress)
            }

            // Copying keeps the row's startTime and clientRecordId, while the score, completion
            // and dirty flag are overwritten.
            val resultEntity = if (existing != null) {
                existing.copy(
                    correctScore          = correct,
                    totalScore            = total,
                    updateTime            = (System.currentTimeMillis() / 1000),
                    completed             = true,
                    questionsAnsweredJson = existingAnswers.toJsonString(),
                    theoryAnsweredJson    = theoryAnsweredJson?.toJsonString(),
                    lessonKeyId             = currentLessonKey,
                    language              = currentLanguage,
                    dirty                 = true,
                )
            } else {
                LessonHistoryEntity(
                    lessonId              = lessonId,
                    unitId         = lessonKind,
                    unitTag           = lessonType?.name,
                    correctScore      = correct,
                    totalScore        = total,
                    startTime         = (System.currentTimeMillis() / 1000),
                    updateTime    = (System.currentTimeMillis() / 1000),
                    completed       = true,
                    questionsAnsweredJson = existingAnswers.toJsonString(),
                    theoryAnsweredJson    = theoryAnsweredJson?.toJsonString(),
                    clientRecordId           = UUID.randomUUID().toString(),
                    lessonKeyId             = currentLessonKey,
                    language              = currentLanguage,
                    dirty           = true,
                )
            }
            lessonDao.runInTransaction(resultEntity)

        } else {

            // Chưa xong: chỉ lưu các câu trả lời, chưa tính điểm
            val resultEntity = if (existing != null) {
                // An in-progress save changes only answers, theory data, key, language and update
                // time. Scores, completed and dirty keep their stored values.
                existing.copy(
                    updateTime            = (System.currentTimeMillis() / 1000),
                    questionsAnsweredJson = existingAnswers.toJsonString(),
                    theoryAnsweredJson    = theoryAnsweredJson?.toJsonString(),
                    lessonKeyId             = currentLessonKey,
                    language              = currentLanguage,
                )
            } else {
                // A new in-progress row omits the scores, completed and dirty, so those take the
                // entity's defaults.
                LessonHistoryEntity(
                    lessonId              = lessonId,
                    unitId         = lessonKind,
                    unitTag           = lessonType?.name,
                    startTime         = (System.currentTimeMillis() / 1000),
                    updateTime    = (System.currentTimeMillis() / 1000),
                    questionsAnsweredJson = existingAnswers.toJsonString(),
                    theoryAnsweredJson    = theoryAnsweredJson?.toJsonString(),
                    clientRecordId           = UUID.randomUUID().toString(),
                    lessonKeyId             = currentLessonKey,
                    language              = currentLanguage,
                )
            }
            lessonDao.runInTransaction(resultEntity)
        }
    }

    /** Deletes every lesson_history row (LessonFileClearCoroutine's kind 0). */
    suspend fun launchFileClear() {
        LessonFileClearCoroutine(this, 0).run()
    }
}
