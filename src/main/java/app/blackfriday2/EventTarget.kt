package app.blackfriday2

/** Screen named by the event screen's launch extra; ordinals 1 and 2 are the smash screens. */
enum class EventTarget {
    TALK,
    SMASH,
    FLOOR,
    OFFER,
}
