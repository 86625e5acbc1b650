package app.theme.remote

/** Where a theme pack stands on this device: not downloaded, downloading, downloaded, outdated or failed. */
interface DownloadState
