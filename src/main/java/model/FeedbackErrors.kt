package model

import app.pronunciation3.RedirectGone
import app.pronunciation3.RedirectHttpFailure
import app.pronunciation3.RedirectOffline
import app.pronunciation3.RedirectUnauthorized
import java.io.IOException
import retrofit2.HttpException

/**
 * The error a failed pronunciation call is reported with (the error of a RedirectFailure):
 * 401/403 -> RedirectUnauthorized, 404 -> AttemptNotFound, 410 -> RedirectGone, any other HTTP
 * status -> RedirectHttpFailure, an I/O failure -> RedirectOffline, anything else GenericError.
 */
fun feedbackErrorOf(exception: Throwable): Any =
    when (exception) {
        is HttpException -> when (exception.code()) {
            401, 403 -> RedirectUnauthorized
            404 -> AttemptNotFound
            410 -> RedirectGone
            else -> RedirectHttpFailure(exception.code(), exception.message())
        }
        is IOException -> RedirectOffline
        else -> GenericError(null, exception.message)
    }
