package app.theme.remote

/** Who a theme popup is shown to: users without premium, premium users, or everyone. */
enum class Audience(val key: String) {
    FREE("free"),
    PREMIUM("premium"),
    ALL("all");

    companion object {
        /** The audience named by [key]; a missing or unknown key shows the popup to everyone. */
        @JvmStatic
        fun fromKey(key: String?): Audience = entries.firstOrNull { it.key == key } ?: ALL
    }
}
