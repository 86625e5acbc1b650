package app.platinum.pron

/** Which texts the Platinum pronunciation list shows: those for a good overall score or for a poor one. */
enum class PlatinumTextSet {
    GOOD,
    POOR,
}
