package vocab.notebook.widget

/** The hint under a speaking card's record button. */
enum class HintState {
    NONE,
    PRESS_STOP,
    CHECKING,
    UNCLEAR,
}
