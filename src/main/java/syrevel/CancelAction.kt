package syrevel

/** The name is empty once trimmed. */
data object CancelAction : ActionType
