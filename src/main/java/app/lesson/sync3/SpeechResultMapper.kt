package app.lesson.sync3

import app.auth.listeners.ActionSupplier
import app.command.AudioTooLong
import app.command.ErrorResult
import app.command.Failure
import app.command.InvalidAudio
import app.command.InvalidName
import app.command.NoConnection
import app.command.NoSpeech
import syrevel.ServerError
import app.command.SessionExpired
import app.command.SuccessResult
import app.command.Timeout
import app.coroutine.state.ApiResult
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.IdleState
import app.coroutine.state.NetworkError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import app.platinum.model.PlatinumErrorParser
import app.remote.SpeakingRepository
import app.remote.SpeechApi
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher

class SpeechResultMapper(
    private val service: SpeechApi,
    private val store: SpeakingRepository,
    private val analytics: ActionSupplier,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Maps an ApiResult to an ErrorResult. A Success whose ui mapping returns null and an idle
     * state both become a ServerError with no code or key.
     */
    internal fun <T, R> toResult(state: ApiResult<*>, ui: (T) -> R?): ErrorResult =
        when (state) {
            is Success -> ui(state.data as T)?.let { SuccessResult(it) } ?: Failure(ServerError(null, null))
            is app.coroutine.state.Failure -> Failure(
                when (val error = state.exception) {
                    is HttpError -> {
                        val code = error.code
                        val body = error.errorBody
                        // Error key from the JSON error body; null when absent or unparsable
                        val errorKey = body?.let {
                            runCatching { PlatinumErrorParser.parse(it)?.asClientKey() }.getOrNull()
                        }

                        when {
                            // 401 and 403 both mean SessionExpired, checked before any error key,
                            // so their body is ignored.
                            code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN -> SessionExpired
                            // 413 maps to AudioTooLong whatever the body says.
                            code == 413 -> AudioTooLong
                            // 422 and 400 need a matching key. Any other key, or a missing one,
                            // falls through to ServerError with both code and key.
                            code == 422 && errorKey == "no_speech" -> NoSpeech
                            code == HttpURLConnection.HTTP_BAD_REQUEST && errorKey == "invalid_audio" -> InvalidAudio
                            code == HttpURLConnection.HTTP_BAD_REQUEST && errorKey == "invalid_name" -> InvalidName
                            else -> ServerError(code, errorKey)
                        }
                    }
                    is NoConnectionError -> NoConnection
                    is TimeoutError -> Timeout
                    is GenericError -> ServerError(null, null)
                    is NetworkError -> NoConnection
                }
            )
            is IdleState -> Failure(ServerError(null, null))
        }
}
