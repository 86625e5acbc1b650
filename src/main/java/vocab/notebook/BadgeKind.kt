package vocab.notebook

/** Badge shown on a mode tile of the notebook's mode picker; NONE (ordinal 0) shows no badge. */
enum class BadgeKind {
    NONE,
    PLATINUM,
    NO_ACTIVATE,
}
