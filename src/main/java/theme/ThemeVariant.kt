package theme

/** Which set of unit-node images of a theme pack a home unit uses: a normal or a theory unit. */
enum class ThemeVariant {
    NORMAL,
    THEORY,
}
