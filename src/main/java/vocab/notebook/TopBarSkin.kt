package vocab.notebook

/** The look of a vocabulary game's top bar and dialogs; a layout attribute names it by ordinal. */
enum class TopBarSkin {
    SLASH,
    POLAROID,
    BLUEPRINT,
    MEMORY,
    CONVEYOR,
    WHACK,
    ENDLESS,
    REPLAY,
}
