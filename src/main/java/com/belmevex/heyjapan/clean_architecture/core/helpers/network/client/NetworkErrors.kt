package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.coroutine.state.NetworkError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.ProcessingException
import app.coroutine.state.TimeoutError
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Maps what a transport threw to the app's error types: errors already of those types pass
 * through, a socket timeout becomes a TimeoutError (a connect timeout is flagged as such), an
 * unknown host or refused connection becomes NoConnectionError, and anything else a NetworkError.
 */
internal fun networkErrorOf(t: Throwable): ProcessingException = when (t) {
    is ProcessingException -> t
    is SocketTimeoutException ->
        TimeoutError(t.message?.contains("connect", ignoreCase = true) == true, t.message)
    // OkHttp reports an expired call timeout as an InterruptedIOException named "timeout".
    is InterruptedIOException ->
        if (t.message == "timeout") TimeoutError(false, t.message) else NetworkError(t)
    is UnknownHostException, is ConnectException -> NoConnectionError()
    else -> NetworkError(t)
}
