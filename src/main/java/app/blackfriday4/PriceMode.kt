package app.blackfriday4

/** How the smash screen shows the offer price. */
enum class PriceMode {
    BIG_PRICE,
    BIG_PLACEHOLDER,
    INLINE,
    HIDDEN,
}
