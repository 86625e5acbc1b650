package vocab.notebook

/** Layout of a group card on the notebook home: a square tile or a wide row, in the V03 and V06 variants. */
enum class CardSize {
    TILE_V03, TILE_V06, WIDE_V03, WIDE_V06;
}

/** Tiles are the compact cards; wide rows have room for the body text and the hint. */
fun CardSize.isCompact(): Boolean = this == CardSize.TILE_V03 || this == CardSize.TILE_V06
