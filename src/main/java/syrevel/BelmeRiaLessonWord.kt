/*
 * Data class for a lesson word whose three fields may all be null.
 */
package syrevel

data class BelmeRiaLessonWord(
    val legacyId: String?,
    val word: String?,
    val wordKana: String?
)
