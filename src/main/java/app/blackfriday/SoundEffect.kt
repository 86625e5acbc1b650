package app.blackfriday

/** Extra SoundPool effects of the event game: the alternative hammer hits picked at random. */
enum class SoundEffect {
    HAMMER_2,
    HAMMER_3,
}
