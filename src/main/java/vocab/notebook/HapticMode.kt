package vocab.notebook

/** The kinds of HapticMode that the vocabulary notebook's callers name. */
enum class HapticMode {
    NONE,
    VIBRATE,
    VIEW_REJECT,
}
