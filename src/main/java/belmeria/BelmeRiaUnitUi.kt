/*
 * Immutable display data for one unit tile: its word counts, tile state, optional action and
 * whether tapping is enabled.
 */
package belmeria

import syrevel.TileState
import syrevel.UnitAction

data class BelmeRiaUnitUi(
    val unitId: String,
    val order: Int,
    val name: String,
    val wordCount: Int,
    val learnedCount: Int,
    val tileState: TileState,
    val action: UnitAction?,
    val ctaEnabled: Boolean
)
