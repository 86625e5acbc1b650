package app.theme.remote

/** The pack is on the device but a newer version is published. */
data object UpdateAvailable : DownloadState
