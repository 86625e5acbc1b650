package app.modes

import syrevel.BelmeRiaModeTile
import syrevel.VnbState

/**
 * The tile's mode can be started from the mode picker: the mode is switched on for this session,
 * nothing blocks it, and it is not waiting for a Platinum unlock (those go to the paywall instead).
 */
fun BelmeRiaModeTile.canAccess(): Boolean =
    enabled && blockedReason == null && state != VnbState.LOCKED_PLATINUM
