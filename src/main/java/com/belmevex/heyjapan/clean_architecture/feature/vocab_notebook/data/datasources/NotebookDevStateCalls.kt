package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.belmeria.BelmeRiaDevStateRequestDto
import app.belmeria.BelmeRiaDevStateResponseDto
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import syrevel.NetworkError
import syrevel.SetWordsResult

/**
 * The notebook dev tools' call (RecordSyncer.syncRecord): posts the dev-state ops of [request] to
 * v2/notebook/dev/state and returns the account's dev state the server answers with; the request's
 * failure is thrown (the caller wraps the call in safeCallSuspend). [action] (the command the ops
 * were built from) and [userId] are not sent: the request DTO alone goes to the server.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun NotebookClientHolder.syncStateRequest(
    request: BelmeRiaDevStateRequestDto,
    action: SetWordsResult,
    userId: Any?,
): BelmeRiaDevStateResponseDto =
    when (val result = client.send("v2/notebook/dev/state", request, null, null, BelmeRiaDevStateResponseDto::class.java)) {
        is Success -> result.data as BelmeRiaDevStateResponseDto
        is Failure -> throw result.exception
        is IdleState -> throw NetworkError()
    }
