/*
 * Pairs a deleted word with its restore days left, which may be null.
 */
package syrevel

data class BelmeRiaDeletedWord(
    val word: BelmeRiaWord,
    val restoreDaysLeft: Int?,
)
