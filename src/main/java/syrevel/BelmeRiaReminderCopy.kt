package syrevel

/**
 * Texts for the due and comeback reminders: a title, a body and a body
 * variant without a count for each. Any of them may be null.
 */
data class BelmeRiaReminderCopy(
    val dueTitle: String?,
    val dueBody: String?,
    val dueBodyNoCount: String?,
    val comebackTitle: String?,
    val comebackBody: String?,
    val comebackBodyNoCount: String?,
)
