package vocab.notebook.widget

/** The face a speaking card's board shows for its verdict. */
enum class FeedbackFace {
    DEFAULT,
    OK,
    BAD,
}
