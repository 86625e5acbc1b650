package com.bumptech.glide

import syrevel.AppError
import syrevel.Cancelled
import syrevel.HttpFault
import app.coroutine.state.NetworkError
import syrevel.NoConnection
import syrevel.ParseError
import syrevel.ServerFault
import syrevel.StorageError
import app.coroutine.state.TimeoutError

/**
 * Member A: whether an app error is a network, server, parse or storage failure (app code; nothing in the tree calls it) of the merged com.bumptech.glide.UiHelpers companion, moved here beside it. An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
object AppErrorClassifier {

        @JvmStatic
        fun A(error: AppError): Boolean {
            // NoConnection and Cancelled are matched by equality; the others are matched by type.
            return error is NetworkError || error is TimeoutError || error is ServerFault || error is HttpFault ||
                error is ParseError || error is StorageError || error == NoConnection || error == Cancelled
        }
}
