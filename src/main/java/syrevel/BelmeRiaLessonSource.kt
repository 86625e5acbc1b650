/*
 * Immutable value tying a lesson's source type and id to its unit and parent title.
 */
package syrevel

data class BelmeRiaLessonSource(
    val sourceType: BelmeRiaSourceType,
    val sourceId: String,
    val unitId: String,
    val unitName: String,
    val parentTitle: String
)
