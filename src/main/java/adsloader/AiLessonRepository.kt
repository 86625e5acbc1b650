/*
 * Sends AI lesson create and detail requests through the injected HTTP client and exposes a
 * lesson's generation events as a Flow. Each request is logged with its path before the call and
 * with the result's class name after it. The result is returned as an untyped ApiResult, so
 * callers must check its state and cast the data themselves. observeTaskProgress hands the work to
 * collectLessonStream, which does nothing until the returned flow is collected.
 */
package adsloader

import app.concurrency.ExecutorHolder
import app.coroutine.state.ApiResult
import app.lesson3.DravoVexCreateByDialogueRequest
import app.lesson3.DravoVexCreateByDialogueResponse
import app.lesson3.DravoVexDetailResponse
import app.lesson3.DravoVexStreamEvent
import app.prefs.PreferencesHelper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AiLessonRepository @Inject constructor(
    val apiClient: HttpClient,
    val localStore: PreferencesHelper,
) {

            suspend fun createLesson(
                action: String,
                request: DravoVexCreateByDialogueRequest,
            ): ApiResult<Any> {
        // The action is appended with no separator or encoding, so action "x" gives
        // "v2/ai-lessons/create/x".
        val path = "v2/ai-lessons/create/"+action
        ExecutorHolder.log("POST $path body=${Gson().toJson(request)}")
        val r = apiClient.send(path, request, clazz = DravoVexCreateByDialogueResponse::class.java)
        // Logs only the simple class name of the returned ApiResult, not its data.
        ExecutorHolder.log("POST $path ← ${r::class.simpleName}")
        return r
    }

    suspend fun getLessonDetail(detailId: String): ApiResult<Any> {
        val path = "v2/ai-lessons/detail/$detailId"
        ExecutorHolder.log("GET $path")
        val r = apiClient.get(path, clazz = DravoVexDetailResponse::class.java)
        ExecutorHolder.log("GET $path ← ${r::class.simpleName}")
        return r
    }

    /** The lesson's generation events, read from its SSE stream until the server closes it. */
    fun observeTaskProgress(taskId: String): Flow<DravoVexStreamEvent> = flow {
        // The flow is cold, so each collector opens its own stream request and nothing is sent
        // before collection.
        collectLessonStream(taskId, apiClient)
    }
}
