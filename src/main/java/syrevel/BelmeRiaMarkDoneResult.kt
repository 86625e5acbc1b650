package syrevel

/**
 * Unlike BelmeRiaMarkDone, lessonId and mode here are never null.
 */
data class BelmeRiaMarkDoneResult(val lessonId: String, val mode: StudyMode)
