package syrevel

/**
 * Unlike BelmeRiaWordPage, this page carries no total, groups or cache flag.
 */
data class BelmeRiaDictionaryPage(
    val items: List<BelmeRiaDictionaryEntry>,
    val nextCursor: String?
)
