package feedback

/** How close a spoken part came to the reference. */
enum class Quality {
    GOOD,
    FAIR,
    BAD,
    NEUTRAL,
}
