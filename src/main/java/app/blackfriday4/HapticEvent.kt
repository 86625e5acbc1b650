package app.blackfriday4

/** The moments of the Black Friday screens that give haptic feedback. */
enum class HapticEvent {
    HIT,
    CRACK,
    FLOOR,
    TALK_TAP,
    TALK_CTA,
}
