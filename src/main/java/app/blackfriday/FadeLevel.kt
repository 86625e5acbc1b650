package app.blackfriday

/**
 * How loud the Black Friday talk's music plays under each talk step (ClickActionHandler sets it on the music player):
 * FULL is the music at its own volume, SOFT lowers it under the talk, DROP lowers it further for the sad step (whose
 * pitch also drops).
 */
enum class FadeLevel(private val scale: Float) {
    FULL(1f),
    DROP(0.35f),
    SOFT(0.6f),
    ;

    /** The music volume at this level for a player whose own volume is [baseVolume]. */
    fun volumeFor(baseVolume: Float): Float = (baseVolume * scale).coerceIn(0f, 1f)
}
