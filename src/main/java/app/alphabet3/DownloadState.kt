package app.alphabet3

/** Stage of an alphabet content download, reported with a percent to the progress callback. */
enum class DownloadState {
    PREPARING,
    LOADING,
    DOWNLOADING,
    UNZIPPING
}
