package adsloader

import app.concurrency.ExecutorHolder
import app.coroutine.state.ApiResult
import app.lesson.DravoVexCreateRequest
import app.lesson.DravoVexDetail
import app.lesson.DravoVexResponse
import app.prefs.PreferencesHelper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.google.gson.Gson

class AiLessonRepository(
    val apiClient: HttpClient,
    val localStore: PreferencesHelper,
) {

            /**
             * action is appended as raw text, so "x" gives v2/ai-lessons/create/x.
             */
            suspend fun createLesson(
                action: String,
                request: DravoVexCreateRequest,
            ): ApiResult<DravoVexResponse> {
        val path = "v2/ai-lessons/create/"+action
        // The full request body is written to the log.
        ExecutorHolder.log("POST $path body=${Gson().toJson(request)}")
        val r = apiClient.send<DravoVexCreateRequest, DravoVexResponse>(path, request)
        // Only the result's class name is logged, not its contents; the result is returned
        // unchanged to the caller.
        ExecutorHolder.log("POST $path ← ${r::class.simpleName}")
        return r
    }

    suspend fun getLessonDetail(detailId: String): ApiResult<DravoVexDetail> {
        val path = "v2/ai-lessons/detail/$detailId"
        ExecutorHolder.log("GET $path")
        val r = apiClient.get<DravoVexDetail>(path)
        ExecutorHolder.log("GET $path ← ${r::class.simpleName}")
        return r
    }

}
