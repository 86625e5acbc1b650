package app.theme.remote

/**
 * A theme pack file that has been downloaded to disk.
 *
 * @property absolutePath Absolute filesystem path of the downloaded file
 */
data class DownloadedFile(
    val absolutePath: String,
) : DownloadResult {
    /**
     * Always true, since a result carrying a file path counts as success.
     */
    override fun isSuccess(): Boolean = true
}
