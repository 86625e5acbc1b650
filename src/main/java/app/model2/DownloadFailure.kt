package app.model2

/** Why downloading or unpacking a lesson zip failed. */
sealed interface DownloadFailure
