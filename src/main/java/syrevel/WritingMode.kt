package syrevel

/** What the writing game asks to be written. */
enum class WritingMode {
    KANJI, KANA, DRAWING;
}
