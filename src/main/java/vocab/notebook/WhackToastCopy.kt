package vocab.notebook

/** Texts of the whack game's flash toast; the subtitle line is hidden when null. */
data class WhackToastCopy(
    val title: GameFlashReading,
    val subtitle: GameFlashReading?,
)
