package belmeria

/** The notices the whack game can flash: MISS after a wrong hit. */
enum class Effect2 {
    MISS;
}
