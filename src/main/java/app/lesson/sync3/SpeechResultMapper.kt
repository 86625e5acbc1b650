package app.lesson.sync3

import app.auth.listeners.ActionSupplier
import app.command.AudioTooLong
import app.command.ErrorResult
import app.command.Failure
import app.command.InvalidAudio
import app.command.InvalidName
import app.command.NoConnection
import app.command.NoSpeech
import app.command.Server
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

class SpeechResultMapper internal constructor(
    private val service: SpeechApi,
    private val store: SpeakingRepository,
    private val analytics: ActionSupplier,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Maps an ApiResult to an ErrorResult. A Success whose ui mapping returns null and an idle
     * state both become a Server failure with no code or key.
     */
    internal fun <T, R> toResult(state: ApiResult<*>, ui: (T) -> R?): ErrorResult =
        when (state) {
            is Success -> ui(state.data as T)?.let { SuccessResult(it) } ?: Failure(Server(null, null))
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
                            code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN -> SessionExpired.INSTANCE
                            // 413 maps to AudioTooLong whatever the body says.
                            code == 413 -> AudioTooLong.INSTANCE
                            // 422 and 400 need a matching key. Any other key, or a missing one,
                            // falls through to Server with both code and key.
                            code == 422 && errorKey == "no_speech" -> NoSpeech.INSTANCE
                            code == HttpURLConnection.HTTP_BAD_REQUEST && errorKey == "invalid_audio" -> InvalidAudio.INSTANCE
                            code == HttpURLConnection.HTTP_BAD_REQUEST && errorKey == "invalid_name" -> InvalidName.INSTANCE
                            else -> Server(code, errorKey)
                        }
                    }
                    is NoConnectionError -> NoConnection.INSTANCE
                    is TimeoutError -> Timeout.INSTANCE
                    is GenericError -> Server(null, null)
                    is NetworkError -> NoConnection.INSTANCE
                    else -> throw NoWhenBranchMatchedException()
                }
            )
            is IdleState -> Failure(Server(null, null))
        }
}
