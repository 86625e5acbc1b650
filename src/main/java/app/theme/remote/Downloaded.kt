package app.theme.remote

/** The pack's files are on the device and up to date. */
data object Downloaded : DownloadState
