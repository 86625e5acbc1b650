package notebookmodes

import syrevel.BelmeRiaModeTile
import syrevel.VnbState

/** The tile's mode is activated for this notebook (a tile that is not is shown as "not activated"). */
val BelmeRiaModeTile.isAvailable: Boolean
    get() = enabled

/**
 * The tile is one that unlocks with Platinum and is still locked (LOCKED_PLATINUM): it is shown faded and can
 * not be picked, so ModeTiles.chooseDefaultMode leaves it out.
 */
val BelmeRiaModeTile.isUnlocked: Boolean
    get() = state == VnbState.LOCKED_PLATINUM
