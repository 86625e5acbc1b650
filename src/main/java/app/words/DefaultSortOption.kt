package app.words

import syrevel.SortOption

/** The order a word list has when the query names none. */
object DefaultSortOption {
    val DEFAULT: SortOption = SortOption.NEWEST
}
