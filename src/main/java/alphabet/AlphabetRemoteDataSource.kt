/*
 * Sends one lesson's alphabet progress to the server as a PUT and runs a download that reports its
 * progress as a percentage. updateAlphabetProgress turns an AlphabetLessonProgressSync into a map
 * body. fetchAlphabetData passes the path and file name to the HTTP client and turns the client's
 * byte counts into a percent before calling onProgress.
 */
package alphabet

import app.coroutine.state.ApiResult
import app.coroutine.state.ErrorType
import app.coroutine.state.RequestOptions
import app.alphabet3.AlphabetLessonProgressSync
import app.prefs.PreferencesHelper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.model.alphabet.AlphabetProgressResultObject

class AlphabetRemoteDataSource(
        val networkClient: HttpClient,
        val preferencesHelper: PreferencesHelper,
) {
    suspend fun updateAlphabetProgress(progress: AlphabetLessonProgressSync): ApiResult<Any> {
        // When the sync carries lesson key ids, each id becomes an entry marked completed, and the
        // three per-skill flags are not sent. Only an empty id list falls back to the three fixed
        // entries built from those flags.
        val practiceList = if (progress.alphaLessonKeyIdList.isNotEmpty()) {
            progress.alphaLessonKeyIdList.map {
                AlphabetProgressResultObject(it, true)
            }
        } else {
            listOf(
                AlphabetProgressResultObject(
                    "listen_select",
                    progress.practiceCompleted
                ),
                AlphabetProgressResultObject(
                    "missing_line",
                    progress.listeningCompleted
                ),
                AlphabetProgressResultObject(
                    "incorect_word",
                    progress.speakingCompleted
                )
            )
        }
        val body = mapOf<String, Any?>(
            "alpha_lesson_key_id" to progress.lessonKeyId,
            "practice" to practiceList,
            "type" to progress.script.scriptCode,
            "language" to progress.language
        )
        // The client's ApiResult is returned unchanged to the caller.
        return networkClient.put(
            url = "alphabet/updateAlphabetProgress",
            body = body,
            options = RequestOptions("https://v2.lessons.example/")
        )
    }
    /** Downloads url into fileName; onProgress gets the bytes read and the percent done. */
    suspend fun fetchAlphabetData(fileName: String, path: String, onProgress: (Long, Int) -> Unit): ApiResult<Any> {
        // The percent is computed in Long before toInt, so 512 of 2048 bytes gives 25. An unknown
        // or zero total reports 0 instead of dividing by it.
        return networkClient.request(path, fileName, ErrorType.INTERNAL, RequestOptions("")) { read, total ->
            onProgress(read, if (total > 0) (read * 100 / total).toInt() else 0)
        }
    }
}
