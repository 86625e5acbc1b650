package app.progress2

/** Why a word scan fell back to what was cached: no data offline, or the download failed. */
enum class DownloadWarning {
    NO_DATA,
    DOWNLOAD_FAILED
}
