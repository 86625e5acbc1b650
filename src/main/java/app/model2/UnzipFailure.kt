/*
 * Records a failed unzip with its error class, message and byte counts.
 */
package app.model2

data class UnzipFailure(
    val errorClass: String,
    val message: String?,
    val zipBytes: Long,
    val freeBytes: Long
) : DownloadFailure
