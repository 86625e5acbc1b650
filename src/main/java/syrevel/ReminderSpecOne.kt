package syrevel

/** Reminder spec for a due date one day ahead (tomorrow). */
object ReminderSpecOne : ReminderSpec
