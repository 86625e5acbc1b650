package app.account.state

/** Whether the profile name field is shown read-only or being edited. */
enum class VocabCacheDataSource {
    READ_ONLY,
    EDITING
}
