package vocab.notebook

import app.fetch.AdsMode
import app.fetch.ModeRouter
import app.words.ModeOrder
import belmeria.enabled
import syrevel.BlockedReason
import syrevel.ModeDisplay
import syrevel.ModeTile
import syrevel.VnbState

/**
 * The mode picker's tiles when they are built without the server (a signed-out picker): every
 * session and game mode in sort order. A mode the app can open is an active tile; one it cannot
 * open yet is shown done and marked disabled.
 */
fun allModeTiles(): List<ModeTile> =
    ModeOrder.standard
        .filter { it.isGameMode() || ModeRouter.modeKind(it) == AdsMode.SESSION }
        .map { mode ->
            if (mode.enabled) {
                ModeTile(mode, ModeDisplay.SHOW, true, VnbState.ACTIVE, null, null)
            } else {
                ModeTile(mode, ModeDisplay.SHOW, false, VnbState.DONE, BlockedReason.MODE_DISABLED, null)
            }
        }
