/*
 * Sends a lesson-open request to the items loader without blocking the caller. launchLesson builds
 * the request key right away. A coroutine on the given scope then takes a shared mutex, wraps the
 * question details in a QuestionAnswered, and calls sendRequest.
 */
package app.lesson5

import androidx.lifecycle.u_2
import app.alphabet3.LessonType
import app.keys.buildKey
import app.keys.sanitize
import app.model2.QuestionAnswered
import app.usecase.ItemSearchUseCase
import app.usecase.LessonProgressUseCase
import app.usecase.UniqueItemsLoader
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LessonLauncher(
    val cache: UniqueItemsLoader,
    val repository: ItemSearchUseCase,
    val store: LessonProgressUseCase,

) {

    /**
     * Shared by every launch on this instance, so only one sendRequest call runs at a time.
     */
    val dispatcher = Mutex()

    fun launchLesson(
        scope: u_2,
        lessonId: String,
        source: String?,
        forced: Boolean,
        idx: Int,
        lessonType: LessonType,
        sectionId: String?,
        mTopic: String?,
        idAlt: String?,
        willOpenQuestion: Boolean

    ) {
        // Built before launching; forced only shapes the key, since sendRequest always gets
        // forceReload false.
        val requestKey = buildKey(objectId = lessonId, sanitize = sanitize(source), isForced = forced)
        scope.launch {
            dispatcher.withLock {
                // A non-null idAlt becomes a one-element list; null stays null.
                val correctAnswerId = if (idAlt != null) listOf(
                    idAlt
                ) else null
                val question = QuestionAnswered(
                    sectionId = sectionId,
                    questionId = mTopic,
                    correctAnswerId = correctAnswerId,
                    ESC = willOpenQuestion
                )
                cache.sendRequest(
                    requestKey = requestKey,
                    currentProgress = idx,
                    lessonType = lessonType,
                    question = question,
                    forceReload = false,
                    sanitize = source
                )
            }
        }

    }
}
