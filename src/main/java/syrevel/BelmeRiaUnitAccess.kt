package syrevel

/**
 * Resolved access for a unit: tile state, optional action, learning lock and practice permission.
 */
data class BelmeRiaUnitAccess(
    val tileState: TileState,
    val action: UnitAction?,
    val lockedForLearning: Boolean,
    val practiceAllowed: Boolean,
)
