package app.session3

import app.gamification3.SortComparator
import syrevel.BlockReason
import syrevel.BlockedReason
import syrevel.ModeDisplay
import syrevel.ModeTiles
import syrevel.NotebookSessionOptions
import syrevel.ResultWrapper
import syrevel.StudyMode
import syrevel.VnbState

/**
 * BuildModeOptions(options, portalState, practiced): the mode tiles of a notebook session with platinum-locked review tiles unlocked for an active platinum portal state.
 * Moved here from app.session3.BoardUtils because nothing in the tree calls it and the portal state it reads
 * (ResultWrapper with platinum/units) is of another version. The lines are as they stood there.
 */
object ModeOptionsBuilder {

    fun buildModeOptions(
        options: NotebookSessionOptions,
        portalState: ResultWrapper?,
        practiced: Set<StudyMode>
    ): ModeTiles {
        // With an active platinum plan, platinum-locked review tiles are unlocked below.
        val allowReview = portalState?.platinum?.active == true

        // distinctBy keeps the first SHOW tile per mode. Unlocking runs before DONE marking, so a
        // newly unlocked tile can show as DONE.
        val visibleTiles = options.tiles
            .filter { it.display == ModeDisplay.SHOW }
            .distinctBy { it.mode }
            .map { tile ->
                if (allowReview && tile.mode.isValid() && tile.state == VnbState.LOCKED_PLATINUM) {
                    tile.copy(
                        enabled = true,
                        state = VnbState.ACTIVE,
                        blockedReason = null
                    )
                } else {
                    tile
                }
            }
            .map { tile ->
                if (tile.mode in practiced && tile.state == VnbState.ACTIVE) {
                    tile.copy(state = VnbState.DONE)
                } else {
                    tile
                }
            }
            .sortedWith(SortComparator(19))

        // An explicit block always wins. Otherwise the result is NONE if any visible tile has a
        // reason other than NOT_IN_REVIEW, null included. With no visible tiles, it is
        // NO_MODE_AVAILABLE.
        val block = when {
            options.block != BlockReason.NONE -> options.block
            visibleTiles.any { it.blockedReason != BlockedReason.NOT_IN_REVIEW } -> BlockReason.NONE
            else -> BlockReason.NO_MODE_AVAILABLE
        }

        // Tiles whose mode is valid go to review (game) and the rest go to primary (traditional).
        return ModeTiles(
            traditional = visibleTiles.filter { !it.mode.isValid() },
            game = visibleTiles.filter { it.mode.isValid() },
            block = block
        )
    }
}
