package syrevel

/** Reminder spec for a due date that is today or already past (no days left). */
object ReminderSpecZero : ReminderSpec
