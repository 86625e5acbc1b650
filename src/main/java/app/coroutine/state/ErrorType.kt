package app.coroutine.state

/**
 * Where a downloaded file is written: the storage root that a request's relative path is resolved
 * against. Callers that give no choice use [INTERNAL], the app's private files directory.
 */
enum class ErrorType {
    Internal,
    Cache,
    NoBackup,
    ExternalPrivate,
    ExternalCache,
    Download,
    Picture,
    Music;

    companion object {
        /** The default root: the app's private files directory. */
        @JvmField
        val INTERNAL: ErrorType = Internal
    }
}
