/*
 * BelmeRiaEvent carrying the lesson id and StudyMode of an applied mark-done.
 */
package syrevel

data class MarkDoneApplied(
    val lessonId: String,
    val mode: StudyMode
) : BelmeRiaEvent
