package vocab.notebook.widget

/** How much of a speaking board the back card shows while an effect ends. */
enum class BoardLook {
    FULL,
    TORII_ONLY,
    NONE,
}
