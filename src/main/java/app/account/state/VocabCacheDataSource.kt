package app.account.state

/** Whether the profile name field is shown read-only, being edited or being saved. */
enum class VocabCacheDataSource {
    READ_ONLY,
    EDITING,
    /** The edited name is being sent; ProfileObserver disables the field and shows progress. */
    SUBMITTING
}
