package syrevel

/**
 * Why a notebook name was refused: [CancelAction] for an empty name, [ConfirmAction] for a name
 * that another notebook already has.
 */
sealed interface ActionType
