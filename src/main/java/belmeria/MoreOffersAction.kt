package belmeria

/** The user asked for the other offers; the paywall closes and the offers open next. */
object MoreOffersAction : NotebookEffect, NotebookUiState {
    override fun toString(): String = "MoreOffersAction"
}
