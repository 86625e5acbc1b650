package syrevel

/** The orders a word list can be sorted in; key is the name the server uses. */
enum class SortOption(val key: String) {
    NEWEST("newest"),
    OLDEST("oldest"),
    ALPHABETICAL("alphabetical");
}
