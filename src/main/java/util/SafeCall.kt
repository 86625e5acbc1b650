package util

import app.helpers.AppUtils
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper

/** Runs [block] as a notebook API call: failures become Result failures mapped by this mapper. */
suspend fun <T> NotebookErrorMapper.safeCall(block: suspend () -> T): Result<T> =
    AppUtils.safeCallSuspend(this, block)
