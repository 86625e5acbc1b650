package app.alphabet.lesson

/**
 * The four listening stages of an alphabet lesson, from audio alone to audio with both romaji and
 * kana; each stage keeps its own answer counter in the lesson result.
 */
enum class ListenMode {
    ONLY_AUDIO,
    ONLY_AUDIO_WITH_KANA_CHOICES,
    ONLY_AUDIO_WITH_ROMAJI_CHOICES,
    AUDIO_WITH_ROMAJI_AND_KANA,
}
