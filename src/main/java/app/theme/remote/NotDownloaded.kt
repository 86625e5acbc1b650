package app.theme.remote

/** The pack's files, or the asset asked for, are not on the device. */
data object NotDownloaded : DownloadState, DownloadResult {
    override fun isSuccess(): Boolean = false
}
