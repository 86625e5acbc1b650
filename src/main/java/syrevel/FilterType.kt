package syrevel

/** The kinds of FilterType that the vocabulary notebook's callers name. */
enum class FilterType {
    ALL,
    FAVORITE,
}
