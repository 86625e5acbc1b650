package app.lesson.download2

/** Everything the offer screen renders. */
data class OfferUiState(
    val clock: String,
    val price: ActionSheetFragment,
)
