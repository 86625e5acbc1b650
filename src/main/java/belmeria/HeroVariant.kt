package belmeria

/** The kinds of HeroVariant that the vocabulary notebook's callers name. */
enum class HeroVariant {
    DEFAULT,
    LEVEL,
}
