package app.vocab.notebook2

import app.belmeria.BelmeRiaGameResultRequestDto
import app.belmeria.BelmeRiaGameResultResponseDto
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.post
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaApi
import syrevel.NetworkError

/**
 * Posts a finished game's result for notebook session [sessionId] (the path the outbox entry of
 * GameSessionRepository.submitGameResult records). A failed call throws its error, which the
 * caller's safeCallSuspend maps; a call that never ran counts as a network error.
 */
internal suspend fun BelmeRiaApi.postGameResult(
    sessionId: String,
    request: BelmeRiaGameResultRequestDto,
): BelmeRiaGameResultResponseDto =
    when (val result = client.post("v2/notebook/sessions/$sessionId/game-result", request, BelmeRiaGameResultResponseDto::class.java)) {
        is Success -> result.data
        is Failure -> throw result.exception
        is IdleState -> throw NetworkError()
    }
