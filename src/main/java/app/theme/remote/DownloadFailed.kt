package app.theme.remote

/** The last download of the pack failed. */
data object DownloadFailed : DownloadState
