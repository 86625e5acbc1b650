package app.ui.widget

/** What a spotlight poll decided for its tooltip: show it, remove it, or leave it as it is. */
enum class SpotlightAction {
    ATTACH,
    DETACH,
    IDLE
}
