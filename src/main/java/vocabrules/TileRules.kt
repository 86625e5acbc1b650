package vocabrules

import notebookmodes.isAvailable
import syrevel.BelmeRiaModeTile

/** Rules over the notebook's mode tiles. */
object TileRules {

    /** The tile's mode is activated for this notebook ([BelmeRiaModeTile.isAvailable]). */
    fun isAvailable(tile: BelmeRiaModeTile): Boolean = tile.isAvailable
}
