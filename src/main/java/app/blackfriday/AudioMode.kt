package app.blackfriday

/** How the event's background music plays: at full volume, or dropped (slowed and faded) behind other sound. */
enum class AudioMode {
    FULL,
    DROP,
}
