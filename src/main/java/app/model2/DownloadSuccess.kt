package app.model2

/** A lesson package that was downloaded and unpacked. */
object DownloadSuccess : DownloadFailure
