package syrevel

/** The kinds of LayoutMode that the vocabulary notebook's callers name. */
enum class LayoutMode {
    LIST,
}
