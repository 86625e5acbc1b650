package text

/** Whether a kana or romaji line above a word is shown, kept as space, or left out. */
enum class TextVisibility {
    VISIBLE,
    INVISIBLE,
    GONE
}
