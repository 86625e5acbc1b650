package app.blackfriday

/** How the event's background music plays: at full volume, or dropped (slowed and faded) behind other sound. */
enum class AudioMode {
    FULL,
    DROP,
    ;

    /** The second player's volume for [target]: silent in FULL (one player), the whole target in DROP. */
    fun scale(target: Float): Float = if (this == DROP) target else 0f
}
