package app.remoteconfig

/** Where a remote config value came from. */
enum class EntrySource {
    STATIC,
    DEFAULT,
    REMOTE
}
