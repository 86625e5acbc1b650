package belmeria

/** The paywall was dismissed after its offer was taken; the screen closes with RESULT_OK. */
object DismissEffect : NotebookEffect, NotebookUiState {
    override fun toString(): String = "DismissEffect"
}
