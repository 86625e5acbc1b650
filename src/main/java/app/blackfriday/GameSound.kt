package app.blackfriday

/** Sounds of the event game played through SoundRepository (the hammer hit has random variants). */
enum class GameSound {
    HAMMER,
    COINS,
    CRACK,
}
