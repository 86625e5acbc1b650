package repository

import app.alphabet3.AlphabetHomeContent
import app.alphabet3.AlphabetLessonProgressSync
import app.alphabet3.AlphabetScript
import app.alphabet3.AlphabetValue
import app.alphabet3.DownloadState
import app.alphabet3.Lesson
import app.alphabet3.LessonCharacterSet
import app.alphabet3.LessonQuestionRow
import app.alphabet3.ReferenceContent
import app.alphabet3.Review
import com.belmevex.heyjapan.model.alphabet.AlphabetDetailJSONObject

/**
 * The alphabet lessons' data: home map, lesson and review content, their downloads and the
 * progress kept for a later sync. AlphabetRepositoryImpl is the implementation.
 */
interface AlphabetLessonService {
    fun isLoginRequired(): Boolean
    fun getUnlockBaseline(script: AlphabetScript): Int
    suspend fun getCompletedLessonIds(script: AlphabetScript): Set<String>
    suspend fun loadLessonSummary(script: AlphabetScript): AlphabetHomeContent?
    suspend fun loadAlphabetData(script: AlphabetScript): ReferenceContent
    suspend fun fetchAlphabetMap(script: AlphabetScript): Result<AlphabetHomeContent>
    suspend fun prepareLesson(lesson: Lesson): Result<LessonCharacterSet>
    suspend fun isLessonCached(item: AlphabetValue): Boolean
    suspend fun downloadLesson(lesson: Lesson, onProgress: (DownloadState, Int) -> Unit): Result<Unit>
    suspend fun prepareLessonAssets(entryId: String, data: AlphabetDetailJSONObject.Data): Result<Unit>
    suspend fun getReviewQuestions(review: Review): Result<List<LessonQuestionRow>>
    suspend fun downloadReview(review: Review, onProgress: (DownloadState, Int) -> Unit): Result<Unit>
    suspend fun downloadAudioFiles(dir: String, files: List<String>, onProgress: (DownloadState, Int) -> Unit): Result<Unit>
    suspend fun downloadAssetFiles(dir: String, urls: List<String>, onProgress: (DownloadState, Int) -> Unit): Result<Unit>
    suspend fun saveSyncLaterProgress(script: AlphabetScript, lessonId: String, model: AlphabetLessonProgressSync)
    suspend fun findRelatedLessons(script: AlphabetScript, lessonId: String): List<String>?
}
