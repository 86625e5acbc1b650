package app.theme.remote

/** The screen a theme popup is shown on. */
enum class SheetTarget(val key: String) {
    HOME("home"),
    ACCOUNT("account");

    companion object {
        /** The target named by [key], or null when the config names none or an unknown one. */
        @JvmStatic
        fun fromKey(key: String?): SheetTarget? = entries.firstOrNull { it.key == key }
    }
}
