package app.session3

import syrevel.BelmeRiaUnit
import syrevel.ResultWrapper
import syrevel.TileState
import syrevel.BelmeRiaUnitAccess
import syrevel.UnitAction
import syrevel.UnitProgress

/**
 * UnitStatus(unit, state): a notebook unit's tile state and action from its lock, practice flag and learned count.
 * Moved here from app.session3.QuizStateCalculator because nothing in the tree calls it and the portal state it reads
 * (ResultWrapper with platinum/units) is of another version. The lines are as they stood there.
 */
object UnitStatusCalculator {

    fun unitStatus(
        unit: BelmeRiaUnit,
        state: ResultWrapper?
    ): BelmeRiaUnitAccess {
        // A null state, or one without the unlocked flag, keeps a locked unit locked.
        val locked = unit.isLocked && state?.units?.unlocked != true
        val practiceAvailable = unit.practiceEnabled && (!locked || unit.wordCount > 0)

        // For example, 0 words gives EMPTY, 0 of 10 gives START, 3 of 10 gives CONTINUE and 10 of
        // 10 gives PRACTICE.
        val progress = when {
            unit.wordCount <= 0 -> UnitProgress.EMPTY
            unit.learnedCount <= 0 -> UnitProgress.START
            unit.learnedCount < unit.wordCount -> UnitProgress.CONTINUE
            else -> UnitProgress.PRACTICE
        }

        val (tileState, action) = when {
            // A locked unit still offers practice when practice is enabled and it has words.
            // Otherwise it only offers unlock.
            locked && practiceAvailable && progress != UnitProgress.EMPTY ->
                TileState.LOCKED_PRACTICE to UnitAction.PRACTICE

            locked -> TileState.LOCKED to UnitAction.UNLOCK

            progress == UnitProgress.EMPTY -> TileState.EMPTY to null

            progress == UnitProgress.PRACTICE ->
                TileState.DONE to UnitAction.PRACTICE

            progress == UnitProgress.CONTINUE ->
                TileState.NOW to UnitAction.CONTINUE

            else -> TileState.START to UnitAction.START
        }

        return BelmeRiaUnitAccess(
            tileState = tileState,
            action = action,
            lockedForLearning = locked,
            practiceAllowed = practiceAvailable
        )
    }
}
