package app.theme.remote

/**
 * The theme popups a pack can configure; [key] is the type the dialog config is looked up by.
 * The repository picks each kind's action by ordinal, so the order is fixed.
 */
enum class SheetKind(val key: String) {
    TRIAL_EXPIRE("trial_expire"),
    TRIAL_GIFT_VIEW("trial_gift_view"),
    INTRO("intro"),
    UPGRADE("upgrade"),
}
