package app.theme.remote

/** Result of downloading a theme pack file. */
interface DownloadResult {
    fun isSuccess(): Boolean
}
