package text

/** Horizontal alignment of a sentence view's text. */
enum class TextAlign {
    START,
    CENTER,
    END
}
