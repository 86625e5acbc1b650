package queue

/** Queued main-screen dialogs that must come before the study reminder. */
object DialogPriority {
    @JvmField
    val PRIORITY_DIALOGS: Set<String> = setOf(
        "preview_expire_app_theme", "preview_premium", "preview_app_theme", "preview_notify_permission", "preview_login"
    )
}
