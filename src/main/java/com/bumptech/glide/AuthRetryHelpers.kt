package com.bumptech.glide

import Fn.SessionRefresher
import syrevel.AuthExpiredException
import syrevel.AuthRejectedException

/**
 * Two helpers moved out of UiHelpers' companion, lines unchanged: n tells whether a
 * failure is an auth rejection or expiry, z runs a request and, on an expired session, refreshes
 * it and runs the request once more. Nothing in the built tree calls them: their callers are
 * belmeria/VocabLoadContinuation2.kt and belmeria/FlowCollectLambda.kt (left out for good),
 * belmeria/BelmeRiaNameLoader.kt (proposed for leaving out) and belmeria/GlideLoadContinuation.java
 * (z's decompiled frame, created by nothing); AuthExpiredException, AuthRejectedException and
 * Fn.SessionRefresher are in no file.
 */
object AuthRetryHelpers {
        @JvmStatic
        fun n(e: Throwable): Boolean {
            return e is AuthRejectedException || e is AuthExpiredException
        }

        @JvmStatic
        suspend fun <T> z(refresher: SessionRefresher, request: suspend () -> Result<T>): Result<T> {
            val result = request()
            // A success has no exception, so only an AuthExpiredException failure gets past here.
            // The request runs at most twice, and the second result is returned whatever it holds.
            if (result.exceptionOrNull() !is AuthExpiredException) {
                return result
            }
            // A failed refresh still leads to one more attempt of the request
            runCatching { refresher.refresh() }
            return request()
        }
}
