package vocab.notebook.widget

/** The toast a speaking card shows for its verdict. */
enum class ToastKind {
    NONE,
    GOOD,
    WRONG,
}
