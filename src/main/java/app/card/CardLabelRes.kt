package app.card

/** The string resources of one P2 card or bubble: its title plural and its colour label. */
data class CardLabelRes(
    val pluralRes: Int,
    val fullstate: Int,
)
