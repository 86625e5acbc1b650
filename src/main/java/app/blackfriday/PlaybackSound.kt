package app.blackfriday

/** Sound effects of the event screens, loaded into a SoundPool. */
enum class PlaybackSound {
    BUBBLE_POP,
    CHIME,
    CLOCK_TICK,
    CRACK_2,
    CRACK_3,
    CRACK_4,
    CRACK_5,
    CRY,
    HAMMER_SHING,
    HEART_POP,
    RECORD_SCRATCH,
    SAD_TROMBONE,
    SPARKLE,
    STAMP,
    TAIKO,
    TAP,
    TEAR_PLINK,
    THINK_TING,
    TICK_PRICE,
    VOICE_BLIP,
    WHOOSH
}
