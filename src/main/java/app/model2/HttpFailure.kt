/*
 * Records a failed zip download with its exception and byte progress.
 */
package app.model2

import app.coroutine.state.ProcessingException

data class HttpFailure(
    val exception: ProcessingException,
    val zipUrl: String,
    val downloadedBytes: Long,
    val totalBytes: Long
) : DownloadFailure
