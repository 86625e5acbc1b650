package app.theme.remote

/** Result of downloading a theme pack file; an asset is active only when its file is there. */
interface DownloadResult : Toggle {
    fun isSuccess(): Boolean

    override fun isActive(): Boolean = isSuccess()
}
