package syrevel

/** The kinds of SoundCue that the vocabulary notebook's callers name. */
enum class SoundCue {
    HIT,
}
