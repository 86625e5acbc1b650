package app.upgrade

/** What started a restore of purchases; reported with the restore. */
enum class RestoreSource {
    USER_RESTORE,
}
