package app.pronunciation

/** Tab of the pronunciation detail sheet; [key] is its analytics and deep-link name. */
enum class DetailTab(val key: String) {
    PRONUNCIATION("pronunciation"),
    PITCH("pitch")
}
