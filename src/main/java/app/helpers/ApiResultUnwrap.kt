package app.helpers

import app.coroutine.state.ApiResult
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper

/**
 * The value of a successful result, typed as the caller expects it; any other result throws the
 * error [errorMapper] maps it to (see [AppUtils.unwrapResult]).
 */
@Suppress("UNCHECKED_CAST")
fun <T> ApiResult<T>.unwrap(errorMapper: NotebookErrorMapper): T = AppUtils.unwrapResult(this, errorMapper) as T

/**
 * [response] as a Result: its data on success, else a failure with the error [errorMapper] maps
 * it to (as [unwrap] would throw it).
 */
fun <T> toResult(response: ApiResult<T>, errorMapper: NotebookErrorMapper): Result<T> =
    try {
        Result.success(response.unwrap(errorMapper))
    } catch (e: syrevel.VocabError) {
        Result.failure(e)
    }
