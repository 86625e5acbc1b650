package syrevel

/** The name is already used by another notebook (compared trimmed and case-insensitively). */
data object ConfirmAction : ActionType
