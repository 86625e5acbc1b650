/*
 * Provides three suspend operations: submitting a user report about a lesson, creating a
 * vocabulary collection, and saving lesson words into a collection. submitReport emits an idle
 * state, then builds and serializes a report with device info. It then emits either a local
 * failure or the API response. Both collection methods run their work through wrapMain first.
 * Unless that step fails outright, they then attempt a follow-up refresh or save whose errors are
 * swallowed, invalidate the repository cache, and return the first step's result.
 */
package app.lesson.sync2

import app.constants2.DeviceInfoProvider
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.IdleState
import app.helpers.wrapMain
import app.lesson3.LessonReportRequest
import app.report.ReportSerializer
import app.vocab.notebook2.CollectionCreateUseCase
import app.vocab.notebook2.CollectionRepository
import app.vocab.notebook2.CollectionWordsLoader
import app.belmeria.BelmeRiaCreateCollectionRequestDto
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import report.ReportPayload
import report.ReportSource
import report.ReportTypeKind
import syrevel.ChangeNone
import syrevel.BelmeRiaCollection
import syrevel.CoverKey

internal class SuspendLessonReport {

    /**
     * As an extension on the flow collector it emits directly: first IdleState, then the single
     * result.
     */
    internal suspend fun FlowCollector<ApiResult<*>>.submitReport(
        holder: ReportRepositoryHolder,
        courseId: String?,
        lessonId: String?,
        dialogueIndex: Int?,
        message: String?,
        questionIndex: Int?,
        questionId: String?,
        unitNumber: Int?
    ) {
        emit(IdleState())
        // with(holder.repository) gives this block access to dataSource for the send call.
        val result: ApiResult<*> = with(holder.repository) {
            val payload = LessonReportRequest(
                courseId,
                lessonId,
                dialogueIndex,
                message,
                questionIndex,
                questionId,
                unitNumber
            )
            // These locals shadow the parameters and are read back from the request object.
            val courseId = payload.courseId
            val lessonId = payload.lessonId
            val payloadUnitNumber = payload.unitNumber
            val payloadQuestionId = payload.questionId
            val message = payload.message

            val environment = DeviceInfoProvider.getDeviceInfo()
            val timestamp = System.currentTimeMillis()
            // The dialogue and question indexes go into the request but not into the serialized
            // report.
            val content = ReportSerializer.serialize(
                payload = ReportPayload(
                    source = ReportSource.USER,
                    kind = ReportTypeKind.ULTIMATE_LESSON,
                    createdAtMillis = timestamp,
                    screen = "ultimate_lesson",
                    courseId = courseId,
                    lessonId = lessonId,
                    unitNumber = payloadUnitNumber,
                    questionId = payloadQuestionId,
                    userText = message
                ),
                env = environment
            )

            // A null serialization short-circuits to a local failure, and no request is sent.
            if (content == null) {
                Failure(GenericError("empty_report_content"))
            } else {
                // The request keeps its other fields, but its message is replaced by the
                // serialized report text.
                dataSource.apiClient.send(
                    PATH,
                    payload.copy(message = content)
                )
            }
        }
        emit(result)
    }

    internal suspend fun CoroutineScope.createCollection(
        repo: CollectionRepository,
        contentId: String,
        categoryId: String,
        cover: CoverKey?
    ): Result<BelmeRiaCollection> {
        val userId = repo.userId
        val token = repo.token
        val request = BelmeRiaCreateCollectionRequestDto(
            contentId,
            categoryId,
            cover?.key
        )
        val result = wrapMain(
            repo.wordDataSource,
            CollectionCreateUseCase(repo, request, token, cover, this, userId)
        )
        // On failure the failed result is returned at once, which skips both the refresh and the
        // cache invalidation.
        val collection = result.getOrElse { return result }

        // A failed refresh is ignored; the created collection is still returned.
        runCatching {
            repo.fetchCollection(userId, token) { repo.vocabularyRows.upsert(collection) }
        }

        // This is reached whenever creation succeeded, whatever the refresh outcome.
        repo.cacheMutation.invalidate(ChangeNone)
        // Returns the creation result, never the refresh's result.
        return result
    }

    internal suspend fun CoroutineScope.saveLessonWords(
        repo: CollectionRepository,
        localCategoryId: String,
        wordIds: List<String>
    ): Result<Unit> {
        val userId = repo.userId
        val token = repo.token
        // addedWordIds and collectionId are mutable holders handed to the loader; the steps after
        // the loader read whatever they contain.
        val addedWordIds = arrayListOf<String>()
        val collectionId = Ref.ObjectRef<Int?>()
        val result = wrapMain(
            repo.wordDataSource,
            CollectionWordsLoader(repo, localCategoryId, wordIds, addedWordIds, collectionId, this)
        )
        // Words added before a failure are still saved.
        if (result.isFailure && addedWordIds.isEmpty()) return result

        // Save errors are dropped, and the loader's result is returned either way.
        // collectionId.element stays null if the loader never set it.
        runCatching {
            repo.saveCollectionWords(
                userId,
                token,
                localCategoryId,
                collectionId.element
            )
        }

        // Runs both on success and on a failure that still added words.
        repo.cacheMutation.invalidate(ChangeNone)
        return result
    }

    private companion object {
        /**
         * Relative API path that submitReport sends to.
         */
        const val PATH = "v2/ai-lessons/report"
    }
}
