/*
 * Display data for one unit tile: its id, label, plural subtitle, state and badge.
 */
package vocab.notebook

import localization.PluralText
import localization.ResourceText
import syrevel.TileState

data class BelmeRiaUnitTileUi(
    val unitId: String,
    val label: ResourceText,
    val sub: PluralText,
    val state: TileState,
    val badge: UnitBadge
)
