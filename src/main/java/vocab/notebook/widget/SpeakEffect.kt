package vocab.notebook.widget

/** The animation a speaking card's board plays when its phase changes. */
enum class SpeakEffect {
    NONE,
    SHAKE,
    BURST,
    EXHAUST,
    VANISH,
}
